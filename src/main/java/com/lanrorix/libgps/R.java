package com.lanrorix.libgps;

public final class R {
    public static final class attr {
        public static final int adSize = 2130771991;
        public static final int adSizes = 2130771992;
        public static final int adUnitId = 2130771993;
        public static final int ambientEnabled = 2130772016;
        public static final int appTheme = 2130772017;
        public static final int buttonSize = 2130771994;
        public static final int buyButtonAppearance = 2130772024;
        public static final int buyButtonHeight = 2130772021;
        public static final int buyButtonText = 2130772023;
        public static final int buyButtonWidth = 2130772022;
        public static final int cameraBearing = 2130772001;
        public static final int cameraTargetLat = 2130772002;
        public static final int cameraTargetLng = 2130772003;
        public static final int cameraTilt = 2130772004;
        public static final int cameraZoom = 2130772005;
        public static final int circleCrop = 2130771999;
        public static final int colorScheme = 2130771995;
        public static final int environment = 2130772018;
        public static final int fragmentMode = 2130772020;
        public static final int fragmentStyle = 2130772019;
        public static final int imageAspectRatio = 2130771998;
        public static final int imageAspectRatioAdjust = 2130771997;
        public static final int liteMode = 2130772006;
        public static final int mapType = 2130772000;
        public static final int maskedWalletDetailsBackground = 2130772027;
        public static final int maskedWalletDetailsButtonBackground = 2130772029;
        public static final int maskedWalletDetailsButtonTextAppearance = 2130772028;
        public static final int maskedWalletDetailsHeaderTextAppearance = 2130772026;
        public static final int maskedWalletDetailsLogoImageType = 2130772031;
        public static final int maskedWalletDetailsLogoTextColor = 2130772030;
        public static final int maskedWalletDetailsTextAppearance = 2130772025;
        public static final int scopeUris = 2130771996;
        public static final int uiCompass = 2130772007;
        public static final int uiMapToolbar = 2130772015;
        public static final int uiRotateGestures = 2130772008;
        public static final int uiScrollGestures = 2130772009;
        public static final int uiTiltGestures = 2130772010;
        public static final int uiZoomControls = 2130772011;
        public static final int uiZoomGestures = 2130772012;
        public static final int useViewLifecycle = 2130772013;
        public static final int zOrderOnTop = 2130772014;
        public static final int windowTransitionStyle = 2130772032;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131165225;
        public static final int common_google_signin_btn_text_dark_default = 2131165204;
        public static final int common_google_signin_btn_text_dark_disabled = 2131165206;
        public static final int common_google_signin_btn_text_dark_focused = 2131165207;
        public static final int common_google_signin_btn_text_dark_pressed = 2131165205;
        public static final int common_google_signin_btn_text_light = 2131165226;
        public static final int common_google_signin_btn_text_light_default = 2131165208;
        public static final int common_google_signin_btn_text_light_disabled = 2131165210;
        public static final int common_google_signin_btn_text_light_focused = 2131165211;
        public static final int common_google_signin_btn_text_light_pressed = 2131165209;
        public static final int common_plus_signin_btn_text_dark = 2131165227;
        public static final int common_plus_signin_btn_text_dark_default = 2131165195;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131165197;
        public static final int common_plus_signin_btn_text_dark_focused = 2131165198;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131165196;
        public static final int common_plus_signin_btn_text_light = 2131165228;
        public static final int common_plus_signin_btn_text_light_default = 2131165199;
        public static final int common_plus_signin_btn_text_light_disabled = 2131165201;
        public static final int common_plus_signin_btn_text_light_focused = 2131165202;
        public static final int common_plus_signin_btn_text_light_pressed = 2131165200;
        public static final int wallet_bright_foreground_holo_dark = 2131165212;
        public static final int wallet_bright_foreground_disabled_holo_light = 2131165217;
        public static final int wallet_bright_foreground_holo_light = 2131165218;
        public static final int wallet_dim_foreground_holo_dark = 2131165213;
        public static final int wallet_dim_foreground_disabled_holo_dark = 2131165214;
        public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 2131165216;
        public static final int wallet_dim_foreground_inverse_holo_dark = 2131165215;
        public static final int wallet_highlighted_text_holo_dark = 2131165222;
        public static final int wallet_highlighted_text_holo_light = 2131165221;
        public static final int wallet_hint_foreground_holo_dark = 2131165220;
        public static final int wallet_hint_foreground_holo_light = 2131165219;
        public static final int wallet_holo_blue_light = 2131165223;
        public static final int wallet_link_text_light = 2131165224;
        public static final int wallet_primary_text_holo_light = 2131165229;
        public static final int wallet_secondary_text_holo_dark = 2131165230;
        public static final int common_action_bar_splitter = 2131165203;
    }

    public static final class drawable {
        public static final int cast_ic_notification_0 = 2130837504;
        public static final int cast_ic_notification_1 = 2130837505;
        public static final int cast_ic_notification_2 = 2130837506;
        public static final int cast_ic_notification_connecting = 2130837507;
        public static final int cast_ic_notification_on = 2130837508;
        public static final int common_full_open_on_phone = 2130837556;
        public static final int common_google_signin_btn_icon_dark = 2130837557;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837558;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837559;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837560;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837561;
        public static final int common_google_signin_btn_icon_light = 2130837562;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837563;
        public static final int common_google_signin_btn_icon_light_focused = 2130837564;
        public static final int common_google_signin_btn_icon_light_normal = 2130837565;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837566;
        public static final int common_google_signin_btn_text_dark = 2130837567;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837568;
        public static final int common_google_signin_btn_text_dark_focused = 2130837569;
        public static final int common_google_signin_btn_text_dark_normal = 2130837570;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837571;
        public static final int common_google_signin_btn_text_light = 2130837572;
        public static final int common_google_signin_btn_text_light_disabled = 2130837573;
        public static final int common_google_signin_btn_text_light_focused = 2130837574;
        public static final int common_google_signin_btn_text_light_normal = 2130837575;
        public static final int common_google_signin_btn_text_light_pressed = 2130837576;
        public static final int common_ic_googleplayservices = 2130837577;
        public static final int common_plus_signin_btn_icon_dark = 2130837578;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837579;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837580;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837581;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837582;
        public static final int common_plus_signin_btn_icon_light = 2130837583;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837584;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837585;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837586;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837587;
        public static final int common_plus_signin_btn_text_dark = 2130837588;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837589;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837590;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837591;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837592;
        public static final int common_plus_signin_btn_text_light = 2130837593;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837594;
        public static final int common_plus_signin_btn_text_light_focused = 2130837595;
        public static final int common_plus_signin_btn_text_light_normal = 2130837596;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837597;
        public static final int ic_plusone_medium_off_client = 2130837598;
        public static final int ic_plusone_small_off_client = 2130837599;
        public static final int ic_plusone_standard_off_client = 2130837600;
        public static final int ic_plusone_tall_off_client = 2130837601;
        public static final int powered_by_google_dark = 2130837603;
        public static final int powered_by_google_light = 2130837604;

    }

    public static final class id {
        public static final int adjust_height = 2131034132;
        public static final int adjust_width = 2131034131;
        public static final int android_pay = 2131034162;
        public static final int android_pay_dark = 2131034156;
        public static final int android_pay_light = 2131034157;
        public static final int android_pay_light_with_border = 2131034158;
        public static final int auto = 2131034128;
        public static final int book_now = 2131034151;
        public static final int buyButton = 2131034142;
        public static final int buy_now = 2131034150;
        public static final int buy_with = 2131034146;
        public static final int buy_with_google = 2131034149;
        public static final int cast_notification_id = 2131034129;
        public static final int classic = 2131034159;
        public static final int dark = 2131034126;
        public static final int donate_with = 2131034148;
        public static final int donate_with_google = 2131034152;
        public static final int google_wallet_classic = 2131034153;
        public static final int google_wallet_grayscale = 2131034154;
        public static final int google_wallet_monochrome = 2131034155;
        public static final int grayscale = 2131034160;
        public static final int holo_dark = 2131034136;
        public static final int holo_light = 2131034137;
        public static final int hybrid = 2131034135;
        public static final int icon_only = 2131034125;
        public static final int light = 2131034127;
        public static final int logo_only = 2131034147;
        public static final int match_parent = 2131034144;
        public static final int monochrome = 2131034161;
        public static final int none = 2131034130;
        public static final int normal = 2131034113;
        public static final int production = 2131034138;
        public static final int sandbox = 2131034140;
        public static final int satellite = 2131034133;
        public static final int selectionDetails = 2131034143;
        public static final int slide = 2131034163;
        public static final int standard = 2131034115;
        public static final int strict_sandbox = 2131034141;
        public static final int terrain = 2131034134;
        public static final int test = 2131034139;
        public static final int wide = 2131034124;
        public static final int wrap_content = 2131034145;

    }

    public static final class integer {
        public static final int google_play_services_version = 2131361792;

    }

    public static final class raw {
        public static final int gtm_analytics = 2130968576;

    }

    public static final class string {
        public static final int accept = 2131230761;
        public static final int auth_google_play_services_client_facebook_display_name = 2131230766;
        public static final int auth_google_play_services_client_google_display_name = 2131230765;
        public static final int cast_notification_connected_message = 2131230770;
        public static final int cast_notification_connecting_message = 2131230769;
        public static final int cast_notification_disconnect = 2131230771;
        public static final int common_android_wear_notification_needs_update_text = 2131230774;
        public static final int common_android_wear_update_text = 2131230787;
        public static final int common_android_wear_update_title = 2131230785;
        public static final int common_google_play_services_api_unavailable_text = 2131230799;
        public static final int common_google_play_services_enable_button = 2131230783;
        public static final int common_google_play_services_enable_text = 2131230782;
        public static final int common_google_play_services_enable_title = 2131230781;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131230776;
        public static final int common_google_play_services_install_button = 2131230780;
        public static final int common_google_play_services_install_text_phone = 2131230778;
        public static final int common_google_play_services_install_text_tablet = 2131230779;
        public static final int common_google_play_services_install_title = 2131230777;
        public static final int common_google_play_services_invalid_account_text = 2131230793;
        public static final int common_google_play_services_invalid_account_title = 2131230792;
        public static final int common_google_play_services_needs_enabling_title = 2131230775;
        public static final int common_google_play_services_network_error_text = 2131230791;
        public static final int common_google_play_services_network_error_title = 2131230790;
        public static final int common_google_play_services_notification_needs_update_title = 2131230773;
        public static final int common_google_play_services_notification_ticker = 2131230772;
        public static final int common_google_play_services_sign_in_failed_text = 2131230801;
        public static final int common_google_play_services_sign_in_failed_title = 2131230800;
        public static final int common_google_play_services_unknown_issue = 2131230794;
        public static final int common_google_play_services_unsupported_text = 2131230796;
        public static final int common_google_play_services_unsupported_title = 2131230795;
        public static final int common_google_play_services_update_button = 2131230797;
        public static final int common_google_play_services_update_text = 2131230786;
        public static final int common_google_play_services_update_title = 2131230784;
        public static final int common_google_play_services_updating_text = 2131230789;
        public static final int common_google_play_services_updating_title = 2131230788;
        public static final int common_open_on_phone = 2131230798;
        public static final int common_signin_button_text = 2131230767;
        public static final int common_signin_button_text_long = 2131230768;
        public static final int create_calendar_message = 2131230764;
        public static final int create_calendar_title = 2131230763;
        public static final int decline = 2131230762;
        public static final int store_picture_message = 2131230760;
        public static final int store_picture_title = 2131230759;
        public static final int wallet_buy_button_place_holder = 2131230802;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131296260;
        public static final int WalletFragmentDefaultButtonTextAppearance = 2131296263;
        public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 2131296262;
        public static final int WalletFragmentDefaultDetailsTextAppearance = 2131296261;
        public static final int WalletFragmentDefaultStyle = 2131296264;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130771991, 2130771992, 2130771993};
        public static final int[] CustomWalletTheme = {2130772032};
        public static final int[] LoadingImageView = {2130771997, 2130771998, 2130771999};
        public static final int[] MapAttrs = {2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016};
        public static final int[] SignInButton = {2130771994, 2130771995, 2130771996};
        public static final int[] WalletFragmentOptions = {2130772017, 2130772018, 2130772019, 2130772020};
        public static final int[] WalletFragmentStyle = {2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int CustomWalletTheme_windowTransitionStyle = 0;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int MapAttrs_ambientEnabled = 16;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_liteMode = 6;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 7;
        public static final int MapAttrs_uiMapToolbar = 15;
        public static final int MapAttrs_uiRotateGestures = 8;
        public static final int MapAttrs_uiScrollGestures = 9;
        public static final int MapAttrs_uiTiltGestures = 10;
        public static final int MapAttrs_uiZoomControls = 11;
        public static final int MapAttrs_uiZoomGestures = 12;
        public static final int MapAttrs_useViewLifecycle = 13;
        public static final int MapAttrs_zOrderOnTop = 14;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int WalletFragmentOptions_appTheme = 0;
        public static final int WalletFragmentOptions_environment = 1;
        public static final int WalletFragmentOptions_fragmentMode = 3;
        public static final int WalletFragmentOptions_fragmentStyle = 2;
        public static final int WalletFragmentStyle_buyButtonAppearance = 3;
        public static final int WalletFragmentStyle_buyButtonHeight = 0;
        public static final int WalletFragmentStyle_buyButtonText = 2;
        public static final int WalletFragmentStyle_buyButtonWidth = 1;
        public static final int WalletFragmentStyle_maskedWalletDetailsBackground = 6;
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonBackground = 8;
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance = 7;
        public static final int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance = 5;
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoImageType = 10;
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoTextColor = 9;
        public static final int WalletFragmentStyle_maskedWalletDetailsTextAppearance = 4;
    }
}
