package com.brisato.example;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: `mvn -q test-compile exec:java [-Dexec.args=JOB]` runs {@link GameStart} under Robolectric,
 * which plays Android. No job starts the game; a job name runs that job.
 */
public class Launcher {
    public static void main(String[] args) {
        System.setProperty("brisato.job", args.length > 0 ? args[0] : "game");
        Result result = new JUnitCore().run(GameStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
