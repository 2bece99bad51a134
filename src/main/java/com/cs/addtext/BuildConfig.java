package com.cs.addtext;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
