package com.cyrovan.crazysnapeffect.help;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ad settings kept in the preferences file "myprefadmob": the ad unit ids of each network, whether
 * the Google ad stays covered, and the time of the last click on each kind of ad.
 */
public class Utils {
    /**
     * Time after an ad click before that kind of ad may be tapped again.
     */
    private static final long TIME_GAP = 60 * 60 * 1000L;
    private SharedPreferences sharedpreferences;

    public Utils(Activity activity) {
        sharedpreferences = activity.getSharedPreferences("myprefadmob", Context.MODE_PRIVATE);
    }

    /** Google native ad unit id, or null when none is stored. */
    public String nadId() {
        return sharedpreferences.getString("nadId", null);
    }

    /** Google banner ad unit id, or null when none is stored. */
    public String bId() {
        return sharedpreferences.getString("bId", null);
    }

    /** Facebook ad placement id, or null when none is stored. */
    public String fbadId() {
        return sharedpreferences.getString("fbadId", null);
    }

    /** Facebook banner placement id, or null when none is stored. */
    public String fbbanneradId() {
        return sharedpreferences.getString("fbbanneradId", null);
    }

    /** True when the Google ad must always stay under its overlay. */
    public boolean getvisibleGoogleAd() {
        return sharedpreferences.getBoolean("visibleGoogleAd", false);
    }

    public void setLastTimeGNative() {
        setLastTime("lastTimeGNative");
    }

    public void setLastTimeB() {
        setLastTime("lastTimeB");
    }

    public void setLastTimeBf() {
        setLastTime("lastTimeBf");
    }

    public boolean checkTimeGNative() {
        return checkTime("lastTimeGNative");
    }

    public boolean checkTimeB() {
        return checkTime("lastTimeB");
    }

    public boolean checkTimeBf() {
        return checkTime("lastTimeBf");
    }

    private void setLastTime(String key) {
        sharedpreferences.edit().putLong(key, System.currentTimeMillis()).apply();
    }

    /**
     * True when no time is stored under the key, or when TIME_GAP has passed since it.
     */
    private boolean checkTime(String key) {
        long lastTime = sharedpreferences.getLong(key, 0);
        return lastTime == 0 || System.currentTimeMillis() - lastTime >= TIME_GAP;
    }
}
