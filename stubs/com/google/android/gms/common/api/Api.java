package com.google.android.gms.common.api;

/** Stand-in for a Play services API that a GoogleApiClient can be built with: just its name. */
public final class Api {
    private final String mName;

    /**
     * Takes only the name, unlike Play services' Api, whose constructor also takes a client
     * builder and a client key.
     */
    public Api(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
