/*
 * Lists frames in a two-column grid from FrameAdapter. A banner ad is loaded only when a network
 * is connected, and an interstitial is considered each time a finger lifts over the grid. The
 * interstitial uses the same static AdConfig.adCounter as SaveShareActivity, so taps on both
 * screens count toward one interval. Storage and camera permissions are requested on every resume,
 * and pressing back opens MoreApps.
 */
package com.zennorel.hd.td.photo.effects.frame.photoeditor;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.eac.birth.photo.frame.R;
import com.frames.ui.adapter.FrameAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Splash extends AppCompatActivity {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    InterstitialAd interstitialAd;
    AdView adView;
    FrameLayout adContainer;
    Handler handler;

    /**
     * The handler is passed to HandlerAdListener, so the container becomes visible only when a
     * message whose what is 121 reaches it. Returning false also lets the Handler's own
     * handleMessage run.
     */
    private void loadBanner(FrameLayout layout) {
        // Message 121 reveals the banner container
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 121:
                        adContainer.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner));
        // A smart banner sizes itself to the screen width; WRAP_CONTENT with horizontal centring
        // keeps it in the middle of the bar.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new HandlerAdListener(this, handler));
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        layout.addView(adView, adParams);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        System.out.println("admob called");
        Log.e("error", "admob called");
    }

    /**
     * Checks only isConnected on the active network; with no active network the result is false.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Application.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return ni.isConnected();
    }

    /**
     * Counts the same way as the save button in SaveShareActivity. It increments the shared
     * counter and requests an ad at maxAdInterval or on a random match, then resets the counter to
     * 0; the ad shows itself once loaded.
     */
    private void showInterstitial() {
        AdConfig.adCounter++;
        if (AdConfig.adCounter == AdConfig.maxAdInterval || AdConfig.adCounter == AdConfig.randomInRange(AdConfig.minAdInterval, AdConfig.maxAdInterval)) {
            AdConfig.adCounter = 0;
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intersitials));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new NoOpAdListener(this) {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            });

        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {
        // super finishes this activity, and MoreApps is then started in its place.
        super.onBackPressed();
        startActivity(new Intent(this, MoreApps.class));
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        AppTracker.init(this, "exampleBirthPF", "Birthday Photo Frame (Example Apps)");
        adContainer = (FrameLayout) findViewById(R.id.adBar);
        if (isNetworkConnected()) {
            loadBanner(adContainer);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager
                (layoutManager);
        adapter = new FrameAdapter(this);
        recyclerView.setAdapter(adapter);
        // Counts every ACTION_UP, including the end of a scroll. Returning false leaves the touch
        // to the RecyclerView, so scrolling and item clicks still work.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showInterstitial();
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Each request is wrapped separately, so an exception from the storage request does
            // not skip the camera request; both run on every resume.
            PermissionHelper.requestStoragePermission(this, getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            PermissionHelper.requestCameraPermission(this, getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
