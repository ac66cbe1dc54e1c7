package com.brisato;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

/** App starts from the manifest for each test; the statics that outlive it are cleared. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdLayerTestBase {
    @Before
    public void clearStatics() {
        // These statics outlive the App that is rebuilt for each test, so clearing them stops one
        // test's state from reaching the next.
        Global.mAdFirstDone = false;
        App.mRecentActivityName = null;
    }

    static void advance(long millis) {
        // Moves the looper clock by millis and runs what falls due; 0 runs only the work already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The visible views under root whose text (or, for "close", content description) holds what. */
    static ArrayList<View> find(View root, String what) {
        ArrayList<View> found = new ArrayList<View>();
        // "close" is matched by content description, and every other string by text.
        root.findViewsWithText(found, what, "close".equals(what) ? View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION : View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
