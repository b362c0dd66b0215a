/*
 * Robolectric tests of the ad areas in CreationActivity and StickerActivity, driven by values
 * written to the "myprefadmob" shared preferences. Each step commits keys such as unit ids, the
 * chosen network, the last native click time or a visibility flag. It then starts a fresh activity
 * and checks which containers are visible and which ad view they hold. Preferences persist across
 * starts within a test, so each later step builds on the writes before it.
 */
package com.cyrovan.crazysnapeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrovan.crazysnapeffect.activity.CreationActivity;
import com.cyrovan.crazysnapeffect.activity.StickerActivity;
import com.cyrovan.crazysnapeffect.help.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.Scheduler;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Returns a new editor on the preference file the activities are expected to read; every write
     * must be committed before the next start.
     */
    private SharedPreferences.Editor prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myprefadmob", Context.MODE_PRIVATE).edit();
    }

    private <T extends Activity> T start(Class<T> type) {
        // setup() runs create, start and resume; idling the main looper then runs posted work such
        // as load callbacks, so the views are in their final state.
        T activity = Robolectric.buildActivity(type).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private int overlay(Activity activity) {
        return activity.findViewById(R.id.Image_overlayadview).getVisibility();
    }

    @Test
    public void creationShowsNativeAdUnderOverlayAsItsRulesSay() {
        // With a native unit id stored, the frame is expected to show the test ad's headline and
        // the overlay to stay gone.
        prefs().putString("nadId", "native-unit").commit();
        CreationActivity activity = start(CreationActivity.class);
        FrameLayout frame = activity.findViewById(R.id.ad_frame);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals("Test ad", ((TextView) frame.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.GONE, overlay(activity));
        // an ad clicked just now stays covered until the gap has passed
        new Utils(activity).setLastTimeGNative();
        // The click was recorded just now, so a freshly started activity covers the native ad.
        assertEquals(View.VISIBLE, overlay(start(CreationActivity.class)));
        // Backdating the click by two hours is expected to clear the cover again.
        prefs().putLong("lastTimeGNative", System.currentTimeMillis() - 2 * 60 * 60 * 1000L).commit();
        assertEquals(View.GONE, overlay(start(CreationActivity.class)));
        // With visibleGoogleAd true the overlay shows, even though the click is still two hours
        // old.
        prefs().putBoolean("visibleGoogleAd", true).commit();
        assertEquals(View.VISIBLE, overlay(start(CreationActivity.class)));
    }

    private void assertBanner(int shownId, Class<?> type) {
        StickerActivity activity = start(StickerActivity.class);
        LinearLayout shown = activity.findViewById(shownId);
        // The two banner containers are adView and banner_container, so the other one is whichever
        // id was not passed.
        int otherId = shownId == R.id.adView ? R.id.banner_container : R.id.adView;
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(View.GONE, activity.findViewById(otherId).getVisibility());
        // The first child's class tells which network's banner filled the container.
        assertTrue(type.isInstance(shown.getChildAt(0)));
    }

    @Test
    public void stickerShowsPickedBannerAndTheOtherWhenItFails() {
        // displayad 1 picks the Google container and 2 the Facebook one, as the next two checks
        // expect.
        prefs().putString("bId", "banner-unit").putString("fbbanneradId", "fb-unit").putInt("displayad", 1).commit();
        assertBanner(R.id.adView, com.google.android.gms.ads.AdView.class);
        prefs().putInt("displayad", 2).commit();
        assertBanner(R.id.banner_container, com.facebook.ads.AdView.class);
        // a blank unit id fails to load: the other network's banner takes its place
        prefs().putString("fbbanneradId", "").commit();
        assertBanner(R.id.adView, com.google.android.gms.ads.AdView.class);
        // The opposite case: the Google id is blank while displayad still asks for Google, so the
        // Facebook banner is expected.
        prefs().putString("fbbanneradId", "fb-unit").putString("bId", "").putInt("displayad", 1).commit();
        assertBanner(R.id.banner_container, com.facebook.ads.AdView.class);
    }

    @Test
    @LooperMode(LooperMode.Mode.LEGACY)
    public void stickerStopsLoadingOnceBothNetworksFail() {
        // both ids stored but blank, so both loads fail: the second failure ends the loading
        prefs().putString("bId", "").putString("fbbanneradId", "").putInt("displayad", 1).commit();
        // In legacy looper mode, pausing queues every posted task in the scheduler so the loop
        // below can run them one at a time.
        ShadowLooper.pauseMainLooper();
        Robolectric.buildActivity(StickerActivity.class).setup();
        Scheduler scheduler = ShadowLooper.getShadowMainLooper().getScheduler();
        // The cap of 20 tasks bounds the run. If loading kept reposting itself, tasks would still
        // be runnable after the cap and the assertion would fail.
        for (int i = 0; i < 20 && scheduler.areAnyRunnable(); i++) {
            scheduler.runOneTask();
        }
        assertFalse(scheduler.areAnyRunnable());
    }

    @Test
    public void adAreasHideOfflineOrWithoutIds() {
        // With no unit ids stored at all, the ad layout is expected to be gone.
        assertEquals(View.GONE, start(StickerActivity.class).findViewById(R.id.adLAyout).getVisibility());
        prefs().putString("nadId", "native-unit").putString("bId", "banner-unit").commit();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected active network makes the device look offline, even though ids are now
        // stored.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        FrameLayout frame = start(CreationActivity.class).findViewById(R.id.ad_frame);
        assertEquals(View.GONE, frame.getVisibility());
        // Offline, nothing is expected to be added to the native frame.
        assertEquals(0, frame.getChildCount());
        assertEquals(View.GONE, start(StickerActivity.class).findViewById(R.id.adLAyout).getVisibility());
    }
}
