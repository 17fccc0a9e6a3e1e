// Stand-in for Google Mobile Ads, which is not served here: the listener's called member only.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
