package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play games' leaderboards: no Google server here. The leaderboard intent names the board, and
 * submitted scores are kept per board in {@link #submitted}. Both need a connected client, as in Play games.
 */
public class Leaderboards {
    public static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    public final Map<String, List<Long>> submitted = new HashMap<String, List<Long>>();

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        checkConnected(client);
        return new Intent(ACTION_VIEW_LEADERBOARD).setPackage("com.google.android.gms")
                .putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        checkConnected(client);
        if (!submitted.containsKey(leaderboardId)) {
            submitted.put(leaderboardId, new ArrayList<Long>());
        }
        submitted.get(leaderboardId).add(score);
    }

    private static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }
}
