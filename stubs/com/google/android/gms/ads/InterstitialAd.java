// Stand-in for Google Mobile Ads, which is not served here. There is no ad server: loadAd keeps
// the request it was given and nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public String adUnitId;
    public AdListener adListener;
    public AdRequest request;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Only stores the request, unlike the real one, which fetches an ad.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
