/* Stand-in for Google Play Billing (not served in this API here): no store, so nothing can be bought; see README. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
