package com.lanrorix.gameservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {
    private Cocos2dxActivity mGame;

    @Before
    public void startGame() {
        mGame = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
    }

    /**
     * A package named com.google.android.gms makes Play Services look installed; without it, as in
     * the last test, nothing connects and a dialog is shown.
     */
    private void init(String board) {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(mGame.getPackageManager()).installPackage(playServices);
        GameServices.init(mGame, board);
    }

    /**
     * Connection results are run from the main looper, so each test idles after connecting before
     * it expects a connected state.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowActivity.IntentForResult started() {
        return shadowOf(mGame).getNextStartedActivityForResult();
    }

    private static List<Long> kept(String board) {
        return Games.Leaderboards.submitted.get(board);
    }

    @Test
    public void connectedGameSubmitsScoreAndShowsItsLeaderboard() {
        init("board-1");
        GameServices.onActivityStart();
        idle();
        GameServices.updateScore(500);
        GameServices.showLeaderBoard();
        ShadowActivity.IntentForResult leaderboard = started();
        // 102 is the leaderboard request code; 101, used below, is the reconnect result.
        assertEquals(102, leaderboard.requestCode);
        assertEquals("board-1", leaderboard.intent.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
        assertEquals(Arrays.asList(500L), kept("board-1"));
    }

    @Test
    public void stopDisconnectsAndLeaderboardReconnects() {
        init("board-2");
        GameServices.onActivityStart();
        idle();
        GameServices.onActivityStop();
        // While disconnected, the score is dropped and the leaderboard is not started, but asking
        // for it starts a reconnect that the next idle completes.
        GameServices.updateScore(7);
        GameServices.showLeaderBoard();
        assertNull(started());
        assertNull(kept("board-2"));
        idle();
        GameServices.showLeaderBoard();
        assertEquals(102, started().requestCode);
    }

    @Test
    public void reconnectResultRetriesTwiceAtMost() {
        init("board-3");
        // Each pass feeds a successful 101 result, submits a score and stops again; only the first
        // two reconnects go through, so score 2 is never kept.
        for (int i = 0; i < 3; i++) {
            GameServices.handleActivityResult(101, Activity.RESULT_OK, null);
            idle();
            GameServices.updateScore(i);
            GameServices.onActivityStop();
        }
        assertEquals(Arrays.asList(0L, 1L), kept("board-3"));
    }

    @Test
    public void withoutPlayServicesNothingConnectsOrStarts() {
        GameServices.init(mGame, "board-4");
        GameServices.onActivityStart();
        idle();
        GameServices.updateScore(9);
        GameServices.showLeaderBoard();
        idle();
        assertNull(started());
        assertFalse(Games.Leaderboards.submitted.containsKey("board-4"));
        // Missing Play Services surfaces as a dialog rather than a started activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
