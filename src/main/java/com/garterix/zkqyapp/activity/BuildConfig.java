package com.garterix.zkqyapp.activity;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
