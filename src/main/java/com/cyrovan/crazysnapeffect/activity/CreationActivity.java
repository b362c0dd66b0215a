/*
 * Shows the images saved in the app's edit folder on external storage in a two-column grid, opens
 * a tapped image in a full-screen dialog, and fills a frame with a native ad when the device is
 * online at startup. onCreate scans storage through getImage, which asks for read permission on
 * API 23 and up, and onRequestPermissionsResult repeats the scan and refreshes the adapter once
 * access is granted. The static imagePaths list is the one list object shared with
 * CreationAdapter, and fetchImage clears and refills it. Ads flow from showHideGN to loadNative to
 * populateUnifiedNativeAdView; each failed load re-enters showHideGN until the failure counter
 * passes five.
 */
package com.cyrovan.crazysnapeffect.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.cyrovan.crazysnapeffect.R;
import com.cyrovan.crazysnapeffect.adapter.CreationAdapter;
import com.cyrovan.crazysnapeffect.help.ConnectionDetector;
import com.cyrovan.crazysnapeffect.help.ExpandableHeightGridView;
import com.cyrovan.crazysnapeffect.help.Utils;
import com.cyrovan.crazysnapeffect.model.ImageFolder;

import java.io.File;
import java.util.ArrayList;

public class CreationActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Static, so it outlives any one activity instance. CreationAdapter gets this same list
     * object, which is why refilling it and calling notifyDataSetChanged updates the grid without
     * building a new adapter.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public static final String mypreference = "myprefadmob";
    public static AppCompatActivity activity;
    /**
     * Position of the last tapped grid cell; the click handler sets it and then uses it to index
     * imagePaths for the dialog image.
     */
    public static int pos;
    RelativeLayout adLAyoutT;
    ImageView Image_overlayadview;
    ConnectionDetector connectionDetector;
    Boolean showGoogleAd = false;
    ImageView img;
    ExpandableHeightGridView imgGrid;
    CreationAdapter creationAdapter;
    FrameLayout ad_frame;
    int adShowUp = 0;
    UnifiedNativeAd currentNativeAd;
    SharedPreferences sharedpreferences;

    /**
     * Counts failed native-ad loads. showHideGN loads only while this is at most 5, so loads are
     * tried at counts 0 through 5, six in all, and stop after the sixth failure.
     */
    private int appFailed = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreation);

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // Static reference to this instance; every Utils object in this class is built from it.
        activity = this;
        connectionDetector = new ConnectionDetector(getApplicationContext());
        // Connectivity is checked only once, here, so an ad is never tried if the connection comes
        // up later while this screen is open.
        boolean isInternetPresent = connectionDetector.isConnectingToInternet();
        adLAyoutT = (RelativeLayout) this.findViewById(R.id.adLAyoutT);
        ad_frame = findViewById(R.id.ad_frame);
        Image_overlayadview = (ImageView) findViewById(R.id.Image_overlayadview);
        // Consumes taps so the ad underneath the overlay cannot be clicked
        Image_overlayadview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        if (isInternetPresent) {

                showHideGN();
        } else {
            findViewById(R.id.ad_frame).setVisibility(View.GONE);

        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        img = (ImageView) findViewById(R.id.novideoimage);
        imgGrid = (ExpandableHeightGridView) findViewById(R.id.phtgrid);
        // When permission must still be requested, getImage does not rescan, so the empty-state
        // choice below uses imagePaths as it stands; the grant callback makes the choice again
        // after scanning.
        getImage();
        if (imagePaths.size() > 0) {
            img.setVisibility(View.GONE);
            imgGrid.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.VISIBLE);
            imgGrid.setVisibility(View.GONE);
        }
        // The adapter is built after getImage so it wraps the list that fetchImage fills.
        creationAdapter = new CreationAdapter(this, imagePaths);
        imgGrid.setNumColumns(2);
        imgGrid.setAdapter(creationAdapter);
        imgGrid.setExpanded(true);
        imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                creationAdapter.getItemId(position);

                pos = position;

                // The dialog uses the AppCompat light overlay theme. The title feature must be
                // removed before setContentView, and findViewById works on the dialog only after
                // its content is set.
                final Dialog alertDialog = new Dialog(CreationActivity.this, R.style.ThemeOverlay_AppCompat_Light);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                alertDialog.setContentView(R.layout.showimage);
                // Sizes the dialog to the full screen.
                alertDialog.getWindow().setLayout(width, height);
                alertDialog.setCanceledOnTouchOutside(true);
                ImageView img = (ImageView) alertDialog.findViewById(R.id.imgDisplay);
                // Entries are plain file paths taken from listAllImages, parsed into a Uri for the
                // ImageView.
                img.setImageURI(Uri.parse(imagePaths.get(pos)));
                alertDialog.show();
            }

        });

    }

    /**
     * Clears the shared list first, so a rescan never duplicates entries. It then scans the edit
     * folder directly under the external storage root, without descending into subfolders.
     */
    private void fetchImage() {
        imagePaths.clear();
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + ImageFolder.Edit_Folder_name + "/");
        listAllImages(file);
    }

    private void getImage() {
        // Below API 23, storage access is granted at install. Otherwise, unless it is already
        // granted, access is requested with request code 5.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            fetchImage();
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            fetchImage();
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
        }
    }

    /**
     * Walks listFiles from last to first. listFiles gives no fixed order, so this reverses
     * whatever order it returns rather than sorting. When listFiles returns null, for example for
     * a missing or unreadable folder, nothing is added and "Empty Folder" is printed.
     */
    private void listAllImages(File imageDirectory) {
        File[] listFile = imageDirectory.listFiles();
        if (listFile != null) {
            for (int i = listFile.length - 1; i >= 0; i--) {
                String imagePath = listFile[i].toString();
                File file = new File(imagePath);
                // A file is kept only if it is larger than 1024 bytes, so a 1024-byte file is
                // dropped and a 1025-byte one kept. The extension test is a case-sensitive
                // substring match anywhere in the path: "a.jpg.txt" passes, and "A.JPG" fails.
                if (file.length() > 1024 && (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg"))) {
                    imagePaths.add(imagePath);
                }
                // Prints every entry, including those the filter rejected.
                System.out.println(imagePath);
            }
            return;
        }
        System.out.println("Empty Folder");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        // Only request code 5 is handled. On a grant the folder is scanned and the grid shows the
        // images; on a denial the same code is requested again while the permission is still
        // missing and the system would still ask the user.
        if (requestCode == 5) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fetchImage();
                // Repeats the empty-state choice from onCreate, now that the scan has run.
                img.setVisibility(imagePaths.size() > 0 ? View.GONE : View.VISIBLE);
                imgGrid.setVisibility(imagePaths.size() > 0 ? View.VISIBLE : View.GONE);
                creationAdapter.notifyDataSetChanged();
                return;
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * The single entry point for loading an ad, called from onCreate and again from the failure
     * callback. It does nothing once more than five loads have failed or when Utils gives no ad
     * id. Otherwise it loads, shows the frame and sets the overlay state.
     */
    void showHideGN() {

        if (appFailed <= 5 && new Utils(activity).nadId() != null) {
            loadNative();
            ad_frame.setVisibility(View.VISIBLE);
            checkDisplayOverlayBannerGN();

        }
    }

    private void loadNative() {

        // The ad unit id comes from Utils.nadId, which showHideGN has already checked is not null.
        AdLoader.Builder builder = new AdLoader.Builder(this, new Utils(activity).nadId());
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {

                // Inflated with no parent, then swapped in for whatever the frame held, so only
                // the latest ad view is ever shown.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_share, null);
                populateUnifiedNativeAdView(ad, adView);
                ad_frame.removeAllViews();
                ad_frame.addView(adView);

            }
        });
        builder.withAdListener(new AdListener() {

            // Counts the failure and immediately re-enters showHideGN, which builds a new loader
            // with no delay until the limit is reached.
            public void onAdFailedToLoad(int errorCode) {
                appFailed++;
                ad_frame.setVisibility(View.VISIBLE);
                showHideGN();

            }

            public void onAdClicked() {
                super.onAdClicked();
            }

            public void onAdLoaded() {
                super.onAdLoaded();
                ad_frame.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Image_overlayadview.setVisibility(View.VISIBLE);
                new Utils(activity).setLastTimeGNative();

            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers every asset view with the ad view before setNativeAd, which comes last. A missing
     * text, price, store, rating or advertiser asset makes its view INVISIBLE, which keeps its
     * space. A missing icon makes its view GONE, which collapses it.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        // Only the most recent ad is held, and onDestroy destroys that one.
        currentNativeAd = nativeAd;
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        TextView headlineView = (TextView) adView.findViewById(R.id.ad_headline);
        TextView bodyView = (TextView) adView.findViewById(R.id.ad_body);
        adView.setBodyView(bodyView);
        Button callToActionView = (Button) adView.findViewById(R.id.ad_call_to_action);
        adView.setCallToActionView(callToActionView);
        ImageView iconView = (ImageView) adView.findViewById(R.id.ad_icon);
        adView.setIconView(iconView);
        TextView priceView = (TextView) adView.findViewById(R.id.ad_price);
        adView.setPriceView(priceView);
        RatingBar starRatingView = (RatingBar) adView.findViewById(R.id.ad_stars);
        adView.setStarRatingView(starRatingView);
        TextView storeView = (TextView) adView.findViewById(R.id.ad_store);
        adView.setStoreView(storeView);
        TextView advertiserView = (TextView) adView.findViewById(R.id.ad_advertiser);
        adView.setAdvertiserView(advertiserView);
        mediaView.setMediaContent(nativeAd.getMediaContent());
        adView.setMediaView(mediaView);
        // The media view is registered with the ad view but hidden, so the layout never shows ad
        // media.
        adView.getMediaView().setVisibility(View.GONE);
        headlineView.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headlineView);

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);

    }

    /**
     * The overlay is hidden in only one case: getvisibleGoogleAd is false and checkTimeGNative is
     * true. Every other combination leaves it visible, covering the ad.
     */
    void checkDisplayOverlayBannerGN() {

        if (new Utils(activity).getvisibleGoogleAd()) {

            Image_overlayadview.setVisibility(View.VISIBLE);
        } else if(new Utils(activity).checkTimeGNative()) {
            Image_overlayadview.setVisibility(View.GONE);
        }else{
            Image_overlayadview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null when no ad ever loaded, as when the device was offline or every load failed.
        if (currentNativeAd != null) {
            currentNativeAd.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Back, and the toolbar's up arrow that calls this method, always opens StartActivity and
        // finishes this screen rather than returning through the back stack.
        startActivity(new Intent(CreationActivity.this, StartActivity.class));
        finish();
    }
}
