package com.miui.zeus.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPools {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadPools() {

    }
}
