/*
 * Ad callback that, once an interstitial finishes loading, calls back into
 * DictionaryApplication.showInterstitialAd, which shows it if no activity is paused.
 */
package com.lorbevia.dictionary.app;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
    final DictionaryApplication application;

    InterstitialAdListener(DictionaryApplication application) {
        this.application = application;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        application.showInterstitialAd();
    }
}
