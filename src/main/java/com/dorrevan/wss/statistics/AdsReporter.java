package com.dorrevan.wss.statistics;

/**
 * Ad analytics: interstitials and rewarded videos requested, watched and clicked.
 */
public interface AdsReporter
{
    void reportInterstitialPresented();
    void reportInterstitialClick();
    void reportRewardedVideoRequested(String location);
    void reportRewardedVideoFinished(String location);
    void reportRewardedVideoClick();
}
