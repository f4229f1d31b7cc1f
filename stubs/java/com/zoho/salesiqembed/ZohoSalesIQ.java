package com.zoho.salesiqembed;

import android.app.Application;

/**
 * Stand-in for the live-chat service's SDK (not served): a plain stand-in that records the
 * start-up keys and whether the chat launcher is to be shown; no chat is run.
 */
public final class ZohoSalesIQ {
    private static String appKey;
    private static boolean launcherShown;

    private ZohoSalesIQ() {
    }

    /**
     * Nothing is started, and the access key is ignored.
     */
    public static void init(Application application, String key, String accessKey) {
        appKey = key;
    }

    public static void showLauncher(boolean show) {
        launcherShown = show;
    }
}
