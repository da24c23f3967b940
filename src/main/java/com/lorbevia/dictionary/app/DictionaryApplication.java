/*
 * Holds app-wide state: a process-wide instance reference, a lazily opened dictionary repository
 * and an interstitial ad. At startup it registers itself for activity lifecycle callbacks and
 * starts CopyDetectionService. Callers get the repository through getDictionaryRepository, which
 * returns null until shared preferences report the database as created. releaseRepository closes
 * the repository so the next call reopens it. showInterstitialAd creates and loads the ad on
 * demand, and InterstitialAdListener calls it again once loading finishes. The ad is shown only
 * while the isPaused flag, driven by activity resume and pause, says an activity is in the
 * foreground.
 */
package com.lorbevia.dictionary.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lorbevia.dictionary.english.tagalog.R;
import com.lorbevia.dictionary.repository.DictionaryRepository;
import com.lorbevia.dictionary.repository.DictionaryRepositoryImpl;
import com.lorbevia.dictionary.repository.SharedPreferenceRepositoryImpl;
import com.lorbevia.dictionary.service.CopyDetectionService;
import com.lorbevia.dictionary.util.Util;

import static com.lorbevia.dictionary.constant.Constant.DATABASE_NAME;

public class DictionaryApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = DictionaryApplication.class.getSimpleName();
    DictionaryRepository dictionaryRepository;
    /**
     * Set in onCreate, so it is null until the Application object has been created.
     */
    public static DictionaryApplication application;
    private InterstitialAd interstitialAd;
    /**
     * One flag shared by all activities, where the last resume or pause wins: moving from A to B
     * pauses A, then resumes B, which leaves it false.
     */
    private boolean isPaused;


    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        registerActivityLifecycleCallbacks(this); //for Interstitial Ad. Show interstitial Ad only when activity is in foreground and resumed
        startService(new Intent(getApplicationContext(), CopyDetectionService.class));
    }

    /**
     * Synchronized with releaseRepository, so two threads cannot open two databases or use one
     * that is being closed. A null result means the database is not ready yet, and callers must
     * handle it.
     */
    public synchronized DictionaryRepository getDictionaryRepository() {
        if (dictionaryRepository == null) {
            SharedPreferenceRepositoryImpl sharedPreferenceRepository = new SharedPreferenceRepositoryImpl(this);
            if (sharedPreferenceRepository.isDatabaseCreated()) {
                // Without CREATE_IF_NECESSARY this open fails if the file is absent, which is why
                // it is guarded by the preference check.
                SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openDatabase(getDatabasePath(DATABASE_NAME).getAbsolutePath(), null,
                        SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                dictionaryRepository = new DictionaryRepositoryImpl(sqLiteDatabase);
            }
        }
        if (dictionaryRepository != null) {
            Log.d(TAG, "DB Version : " + dictionaryRepository.getDatabaseVersion());
        }
        return dictionaryRepository;
    }

    public synchronized void releaseRepository() {
        if (dictionaryRepository != null) {
            dictionaryRepository.closeRepository();
            // Clearing the field makes the next getDictionaryRepository call open a new connection
            // instead of returning the closed one.
            dictionaryRepository = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        isPaused = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        isPaused = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public void showInterstitialAd() {
        // While an activity is paused nothing happens, not even a toast, so an ad that finishes
        // loading in the background waits for the next call.
        if (!isPaused) {
            if (Util.isNetworkAvailable(this)) {
                if (interstitialAd != null) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        // The ad exists but is not ready; reloading lets
                        // InterstitialAdListener.onAdLoaded call back here and show it.
                        requestNewInterstitial();
                        Toast.makeText(this, R.string.ad_may_appear, Toast.LENGTH_LONG).show();
                    }
                } else {
                    initInterstitialAd();
                    Toast.makeText(this, R.string.ad_may_appear, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, R.string.no_network_connection, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initInterstitialAd() {
        // An empty ad unit id disables ads and leaves interstitialAd null, so every later call
        // takes the init branch again.
        if (!TextUtils.isEmpty(getString(R.string.ad_unit_interstitial)) && Util.isNetworkAvailable(this)) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.ad_unit_interstitial));
            interstitialAd.setAdListener(new InterstitialAdListener(this));
            requestNewInterstitial();
        }
    }

    private void requestNewInterstitial() {
        if (interstitialAd != null) {
            AdRequest.Builder builder = new AdRequest.Builder();
            interstitialAd.loadAd(builder.build());
        }
    }
}
