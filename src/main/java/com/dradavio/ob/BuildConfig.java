package com.dradavio.ob;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
