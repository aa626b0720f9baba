package com.fenmeno.app.petdictionary;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
