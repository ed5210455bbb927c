/*
 * Stand-in for Google Mobile Ads' RewardItem, which is not served here: the project reads none of its
 * members.
 */
package com.google.android.gms.ads.reward;

/**
 * Lacks the SDK's getType and getAmount.
 */
public interface RewardItem {
}
