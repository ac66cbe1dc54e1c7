package com.brisato;

public class Global {
    //global ad params
    public static boolean mAdFirstDone = false;
}
