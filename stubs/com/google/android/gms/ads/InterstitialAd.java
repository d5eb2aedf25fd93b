// Stand-in for the ad SDK's interstitial, with no network: a load finishes later on the main
// thread and tells the listener; show() only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /**
     * The id is dropped here; the SDK's InterstitialAd keeps it for loading.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> adListener.onAdLoaded());
    }

    /**
     * Only logs, where the SDK opens the loaded ad full screen.
     */
    public void show() {
        Log.i("InterstitialAd", "interstitial shown");
    }
}
