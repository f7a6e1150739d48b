package com.belvirel.jifenghuoying.baidu;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
