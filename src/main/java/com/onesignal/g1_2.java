package com.onesignal;

import org.json.JSONObject;

/** App-wide device values: a uuid, b model, c version name, d user agent, e favourites. */
public final class g1_2 {
    /**
     * Static and shared across the app. Each stays null until assigned, and nothing here
     * synchronises access.
     */
    public static String a;
    public static String b;
    public static String c;
    public static String d;
    public static JSONObject e;
}
