package net.lanvotec.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
