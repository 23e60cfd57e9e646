/* Stand-in for the InMobi ad SDK, an ad service that is not rebuilt here: it serves no ad, so every load fails. */
package com.inmobi.ads;

import android.content.Context;

import java.util.Map;

public class InMobiInterstitial {
    private final InterstitialAdListener2 listener;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdListener2 listener) {
        this.listener = listener;
    }

    public void load() {
        // Fails at once, inside load() itself, whereas the real SDK reports a load result later
        // through this listener.
        listener.onAdLoadFailed(this, new InMobiAdRequestStatus());
    }

    public void show() {
    }

    public interface InterstitialAdListener2 {
        void onAdDismissed(InMobiInterstitial ad);

        void onAdDisplayed(InMobiInterstitial ad);

        void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params);

        void onAdLoadSucceeded(InMobiInterstitial ad);

        void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status);

        void onUserLeftApplication(InMobiInterstitial ad);

        void onAdDisplayFailed(InMobiInterstitial ad);

        void onAdWillDisplay(InMobiInterstitial ad);

        void onAdReceived(InMobiInterstitial ad);

        void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards);
    }
}
