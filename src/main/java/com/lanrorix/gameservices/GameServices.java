/*
 * Connects a Cocos2d-x activity to Google Play Games leaderboards through one shared static
 * client. init checks Play Services availability and either shows the platform error dialog or
 * builds a client with the Games API and scope. showLeaderBoard, updateScore and the start/stop
 * hooks do nothing unless that check succeeded, so init must run first. The host activity is
 * expected to forward its start, stop and activity results here. A failed connection starts the
 * resolution flow, and a successful resolution result triggers a bounded number of reconnects.
 */
package com.lanrorix.gameservices;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameServices {
    private static GoogleApiClient mGoogleApiClient;
    private static Cocos2dxActivity mActivity;
    private static int availableCode;
    /**
     * Set while a resolution UI is pending, so repeated failure callbacks do not launch a second
     * one; retryConnecting clears it.
     */
    private static boolean mIsInResolution;
    /**
     * Reconnects handleActivityResult may still start; it is decremented on each successful
     * resolution and never restored here.
     */
    private static int retryTimes = 2;

    private static String mBoardID;

    /**
     * Request code used to invoke sign in user interactions.
     */
    private static final int REQUEST_RECONNECT = 101;

    private static final int REQUEST_ERROR_DIALOG = 100;

    private static final int REQUEST_LEADERBOARD = 102;


    public static void init(Cocos2dxActivity activity, String boardID) {
        mActivity = activity;
        mBoardID = boardID;
        // Kept because the other methods gate on it; when it is not SUCCESS, mGoogleApiClient
        // stays unbuilt.
        availableCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);
        if (availableCode != ConnectionResult.SUCCESS) {
            GooglePlayServicesUtil.getErrorDialog(availableCode, mActivity, REQUEST_ERROR_DIALOG).show();
        } else {
            mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {
                        }

                        @Override
                        public void onConnectionSuspended(int cause) {
                            retryConnecting();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            // Failures without a resolution, or arriving while one is already
                            // showing, are ignored.
                            if (connectionResult.hasResolution() && !mIsInResolution) {
                                mIsInResolution = true;

                                try {
                                    connectionResult.startResolutionForResult(mActivity, REQUEST_RECONNECT);
                                } catch (IntentSender.SendIntentException e) {
                                    // If the resolution intent cannot be sent, this falls back to
                                    // a plain reconnect, which also resets the resolution flag.
                                    retryConnecting();
                                }
                            }
                        }
                    })
                    .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                    .build();
        }
    }

    public static void showLeaderBoard() {
        if (availableCode == ConnectionResult.SUCCESS) {
            // When disconnected, this only starts a connection; the leaderboard is not shown, so
            // the caller must ask again later.
            if (!mGoogleApiClient.isConnected()) {
                retryConnecting();
            } else {
                try {
                    mActivity.startActivityForResult(
                            Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                    mBoardID),
                            REQUEST_LEADERBOARD);
                } catch (Exception e) {
                    // Disconnecting first lets retryConnecting's isConnecting check pass and begin
                    // a fresh connection.
                    mGoogleApiClient.disconnect();
                    retryConnecting();
                }
            }
        }

    }

    public static void updateScore(int score) {
        if (availableCode == ConnectionResult.SUCCESS) {
            // Scores submitted while disconnected are dropped, not queued.
            if (mGoogleApiClient.isConnected()) {
                try {
                    Games.Leaderboards.submitScore(mGoogleApiClient, mBoardID, score);
                } catch (Exception e) {

                }
            }
        }
    }

    public static void onActivityStart() {
        if (availableCode == ConnectionResult.SUCCESS && !mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
    }

    public static void onActivityStop() {
        if (availableCode == ConnectionResult.SUCCESS && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    public static void handleActivityResult(int requestCode, int responseCode, Intent intent) {
        switch (requestCode) {
            case REQUEST_RECONNECT:
                // Only RESULT_OK counts. For example, the first OK leaves retryTimes at 1, the
                // second at 0, and a third is ignored.
                if (responseCode == Activity.RESULT_OK && retryTimes > 0) {
                    retryConnecting(); /* try once again */
                    --retryTimes;
                }
                break;
        }
    }

    private static void retryConnecting() {
        mIsInResolution = false;
        // Skips connect while an attempt is already in progress, so overlapping retries do not
        // start a second one.
        if (!mGoogleApiClient.isConnecting()) {
            mGoogleApiClient.connect();
        }
    }
}
