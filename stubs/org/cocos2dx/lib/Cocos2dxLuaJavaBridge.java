package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Cocos2d-x's Java-to-Lua bridge: there is no Lua engine here, so it keeps and logs each call
 * the Java side makes, in order, as "call ID VALUE" and "release ID".
 */
public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "Cocos2dxLuaJavaBridge";

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        return keep("call " + luaFunctionId + " " + value);
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        return keep("release " + luaFunctionId);
    }

    private static int keep(String call) {
        Log.i(TAG, call);
        calls.add(call);
        return 0;
    }
}
