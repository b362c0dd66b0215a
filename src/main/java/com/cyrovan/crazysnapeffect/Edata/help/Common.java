package com.cyrovan.crazysnapeffect.Edata.help;

import android.content.Context;

public class Common {

    public static String pref_name = "crazysnap_pref";

    /**
     * Key, in the pref_name preferences, of the API base URL. When it is absent the app talks to
     * the screenshot server stand-in on this machine at its default port.
     */
    public static final String base_url = "base_url";
    public static final String default_base_url = "http://127.0.0.1:8787/";

    /**
     * AES-128 key of EnCryptos; the server uses the same one.
     */
    public static final String secret_key = "CrazySnapEffect1";

    public static String getBaseUrl(Context context) {
        return context.getSharedPreferences(pref_name, Context.MODE_PRIVATE).getString(base_url, default_base_url);
    }
}
