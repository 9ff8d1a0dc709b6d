package com.jalnerex.chart;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
