// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the app
// calls, with no network and no ad content.
package com.google.android.gms.ads;

import android.content.Context;

/** loadAd marks the ad loaded; show clears that and closes it at once, as if the user did. */
public class InterstitialAd {

    private boolean loaded;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
