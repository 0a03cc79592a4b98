package com.calratro.videoapp.zgmxx;

/**
 * 自动生成的帮助类,用于访问BuildCOnfig中定义的值.
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
