package com.android.billingclient.api;

/** Test-only: the store holds the "full_access" purchase (paid) or nothing (unpaid). */
public class MainPurchase {
    public static void set(boolean Paid) {
        BillingClient.purchases.clear();
        if (Paid) BillingClient.purchases.add(new Purchase("full_access", "main-test"));
    }
}
