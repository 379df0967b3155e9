/* Stand-in for Google Mobile Ads (not served in this API here): no ad server, so no ad ever loads; see README. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
