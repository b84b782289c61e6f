// Stand-in (see README) for AdMob's AdListener.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
