package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Cocos2d-x's game activity: an Activity that keeps itself as the engine's context, and the
 * engine's GL thread (where Lua runs) as one thread that runs the queued tasks in order.
 */
public class Cocos2dxActivity extends Activity {
    private static Context sContext;
    private static final ExecutorService sGLThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * A plain daemon thread without GL context, unlike Cocos2d-x's render thread.
     */
    public void runOnGLThread(Runnable runnable) {
        sGLThread.execute(runnable);
    }
}
