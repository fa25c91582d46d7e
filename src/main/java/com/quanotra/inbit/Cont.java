package com.quanotra.inbit;

/**
 * Flags shared with AppOpenManager.
 */
public class Cont {
    public static boolean g_fb_ads_load = false;
    public static boolean Appopen_show = false;
}
