package com.google.android.gms.common.api;

/** Stand-in for a Play services OAuth scope: just its URI. */
public final class Scope {
    private final String mUri;

    public Scope(String uri) {
        mUri = uri;
    }

    @Override
    public String toString() {
        return mUri;
    }
}
