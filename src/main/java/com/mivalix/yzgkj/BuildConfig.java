package com.mivalix.yzgkj;

public final class BuildConfig {
    /**
     * whether it is running in debug mode
     */
    public static final boolean DEBUG = false;
}
