// Stand-in for the ads SDK's full-screen callback (the SDK is not served here): no ad ever calls it.
package com.google.android.gms.ads;

public class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
