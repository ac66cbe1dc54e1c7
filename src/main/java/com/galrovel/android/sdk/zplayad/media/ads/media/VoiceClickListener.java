package com.galrovel.android.sdk.zplayad.media.ads.media;

import android.view.View;

/**
 * 声音按钮, 静音与恢复声音
 */
final class VoiceClickListener implements View.OnClickListener {
	private MediaAD owner;

	VoiceClickListener(MediaAD owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.voiceMode == MediaAD.VoiceMode.MODE_VOICE) {
			owner.voiceMode = MediaAD.VoiceMode.MODE_NOVOICE;
			owner.player.setVolume(0f, 0f);
		} else {
			owner.voiceMode = MediaAD.VoiceMode.MODE_VOICE;
			owner.player.setVolume(1f, 1f);
		}
	}
}
