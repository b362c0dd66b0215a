/*
 * Drives the sticker picker together with a banner slot filled from Google or Facebook. onCreate
 * reads the stored displayad choice and calls showHideG, showHideF or both. Each of those prefers
 * one network, falls back to the other according to which ad unit id Utils returns, and hands off
 * to a load method that builds and loads the banner view. A failed load calls the opposite
 * showHide method once, counted in the shared failedLoads field, and onDestroy releases both
 * banner views.
 */
package com.cyrovan.crazysnapeffect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.cyrovan.crazysnapeffect.R;
import com.cyrovan.crazysnapeffect.adapter.StickerAdapter;
import com.cyrovan.crazysnapeffect.help.ConnectionDetector;
import com.cyrovan.crazysnapeffect.help.Utils;
import com.cyrovan.crazysnapeffect.model.Glob_Sticker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the file names under the "crown" assets folder in a grid. Tapping one stores its name in
 * Glob_Sticker.SelectedStickerName and finishes with RESULT_OK. A banner from one of two ad
 * networks is also shown.
 */
public class StickerActivity extends AppCompatActivity {
    public static final String mypreference = "myprefadmob";
    /**
     * Set to this in onCreate before any ad method runs; every Utils and ad view in this class is
     * built from it, so it must be assigned first.
     */
    public static AppCompatActivity activity;
    /**
     * Asset names from the crown folder, in the same order the grid adapter receives them, so a
     * grid position indexes straight into this array.
     */
    String[] stickername;
    int whichAdFirst;
    private ImageView ImageOverlayadview;
    private LinearLayout bannerContainer;
    private AdView bannerAdView;
    private static final String TAG = "FBDEMO";
    ConnectionDetector connectionDetector;
    LinearLayout adContainer;
    com.google.android.gms.ads.AdView mAdView;
    /**
     * Read from preferences with default 3: 1 starts with showHideG, 2 with showHideF, and any
     * other value calls both.
     */
    int displayad;
    GridView imggriddy;
    // Failed banner loads: the first hands over to the other network, a second ends the loading.
    int failedLoads;

    boolean isActivityLeft;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        isActivityLeft = false;
        activity = this;
        connectionDetector = new ConnectionDetector(getApplicationContext());
        boolean isConnectingToInternet = connectionDetector.isConnectingToInternet();
        displayad = sharedpreferences.getInt("displayad", 3);
        whichAdFirst = sharedpreferences.getInt("whichAdFirst", 2);

        adContainer = findViewById(R.id.adView);
        bannerContainer = findViewById(R.id.banner_container);
        ImageOverlayadview = findViewById(R.id.Image_overlayadview);
        // The empty listener makes the overlay clickable, so while it is visible it consumes taps
        // that land on it.
        ImageOverlayadview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Without a connection the whole ad layout is hidden and no banner is requested.
        if (isConnectingToInternet) {
            if (displayad == 1) {
                showHideG();
            } else if (displayad == 2) {
                showHideF();
            } else {
                // For the default value 3 both methods run in turn, and since each sets both
                // containers' visibility, the second call decides which banner stays on screen.
                showHideG();
                showHideF();
            }
        } else {
            findViewById(R.id.adLAyout).setVisibility(View.GONE);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imggriddy = (GridView) findViewById(R.id.imggriddy);
        try {
            stickername = getImage("crown");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The names are copied into a new ArrayList, leaving stickername unchanged for the click
        // handler below.
        StickerAdapter adapter = new StickerAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(stickername)));
        imggriddy.setAdapter(adapter);
        imggriddy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen name goes back through this static field, not through a result
                // Intent, so a caller reads it from there after RESULT_OK.
                Glob_Sticker.SelectedStickerName = stickername[position];
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    private String[] getImage(String str) throws IOException {
            // AssetManager.list gives the entry names directly under the asset path, relative to
            // it, which is what the grid shows and what the click handler returns.
            return getAssets().list(str);
    }

    /**
     * Prefers Google: with a bId it destroys any Facebook banner, loads Google into adContainer
     * and shows only that container; otherwise, with fbadId set, it switches to the Facebook
     * banner; with neither id the whole ad layout is hidden.
     */
    void showHideG() {
        if (new Utils(StickerActivity.activity).bId() != null) {
            if (null != this.bannerAdView) {
                this.bannerAdView.destroy();
                this.bannerAdView = null;
            }
            addBannerLoading();
            bannerContainer.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);
            checkDisplayOverlayBannerG();
        } else {
            if (new Utils(StickerActivity.activity).fbadId() != null) {
                if (null != this.mAdView) {
                    this.mAdView.destroy();
                    this.mAdView = null;
                }
                addBannerLoadingFB();
                adContainer.setVisibility(View.GONE);
                bannerContainer.setVisibility(View.VISIBLE);
                checkDisplayOverlayBannerFB();
            } else {
                adContainer.setVisibility(View.GONE);
                bannerContainer.setVisibility(View.GONE);
                findViewById(R.id.adLAyout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The overlay is hidden when Utils.checkTimeB returns true and shown otherwise; the Google
     * listener also shows it as soon as the user leaves through the banner.
     */
    void checkDisplayOverlayBannerG() {
        if (new Utils(StickerActivity.activity).checkTimeB()) {
            ImageOverlayadview.setVisibility(View.GONE);
        } else {
            ImageOverlayadview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Facebook counterpart of the check above, deciding by checkTimeBf.
     */
    void checkDisplayOverlayBannerFB() {
        if (new Utils(StickerActivity.activity).checkTimeBf()) {
            ImageOverlayadview.setVisibility(View.GONE);
        } else {
            ImageOverlayadview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of showHideG with Facebook preferred: fbbanneradId selects the Facebook banner, bId
     * the Google one, and neither hides the ad layout.
     */
    void showHideF() {
        if (new Utils(StickerActivity.activity).fbbanneradId() != null) {
            if (null != this.mAdView) {
                this.mAdView.destroy();
            }
            checkDisplayOverlayBannerFB();
            addBannerLoadingFB();
            adContainer.setVisibility(View.GONE);
            bannerContainer.setVisibility(View.VISIBLE);
        } else {
            if (new Utils(StickerActivity.activity).bId() != null) {
                if (null != this.bannerAdView) {
                    this.bannerAdView.destroy();
                    this.bannerAdView = null;
                }
                checkDisplayOverlayBannerG();
                addBannerLoading();
                bannerContainer.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
            } else {
                adContainer.setVisibility(View.GONE);
                bannerContainer.setVisibility(View.GONE);
                findViewById(R.id.adLAyout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a fresh Facebook banner on each call; the old one is destroyed and the container
     * emptied first, so repeated fallbacks never stack two banners in bannerContainer.
     */
    private void addBannerLoadingFB() {
        if (null != this.bannerAdView) {
            this.bannerAdView.destroy();
            this.bannerAdView = null;
        }
        if (bannerContainer.getChildCount() > 0) {
            bannerContainer.removeAllViews();
        }
        this.bannerAdView = new AdView(StickerActivity.activity, new Utils(StickerActivity.activity).fbbanneradId(), AdSize.BANNER_HEIGHT_50);
        AdSettings.addTestDevice("fa3be27b-20b9-4d8d-9bf1-c9724a55c6fb");
        bannerContainer.addView(this.bannerAdView);
        // The listener is attached before loadAd so that load errors reach onError.
        this.bannerAdView.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // On a first failure, control passes to showHideG, which loads the Google banner
                // when bId is set.
                if (++failedLoads < 2) {
                    showHideG();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                // A click shows the overlay at once and calls setLastTimeBf.
                ImageOverlayadview.setVisibility(View.VISIBLE);
                new Utils(StickerActivity.activity)
                        .setLastTimeBf();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        this.bannerAdView.loadAd();
    }

    public void addBannerLoading() {


        // The container is emptied first so each call leaves a single Google banner in it.
        if (adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }



        mAdView = new com.google.android.gms.ads.AdView(StickerActivity.activity);
        mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        mAdView.setAdUnitId(new Utils(StickerActivity.activity).bId());
        adContainer.addView(mAdView);
        // Requests from the listed test devices are marked as test traffic by the SDK.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("6EF35CDBBC3D216D8E230519141ED25A").build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            // A first failed load hands over to showHideF, which prefers the Facebook banner.
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // failedLoads is shared with the Facebook listener. For example, Google fails (1)
                // and hands over to Facebook, then Facebook fails (2); because 2 < 2 is false, no
                // further switch happens, so the two networks cannot keep calling each other.
                if (++failedLoads < 2) {
                    showHideF();
                }
            }

            public void onAdClosed() {
                super.onAdClosed();
            }

            public void onAdLoaded() {
                super.onAdLoaded();
            }

            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // Leaving the app through the banner shows the overlay and calls setLastTimeB.
                ImageOverlayadview.setVisibility(View.VISIBLE);
                new Utils(StickerActivity.activity)
                        .setLastTimeB();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        isActivityLeft = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActivityLeft = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActivityLeft = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActivityLeft = true;
        // Both networks' banners are released here.
        if (null != this.bannerAdView) {
            this.bannerAdView.destroy();
            this.bannerAdView = null;
        }
        if (null != this.mAdView) {
            this.mAdView.destroy();
            this.mAdView = null;
        }

    }
}
