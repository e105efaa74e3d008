package com.dorrevan.wss.statistics;

/**
 * Application-level analytics: first launch, ads turned off and notification permission.
 */
public interface Reporter
{
    void reportInitialLaunch();
    void reportAdsDisabled();
    void reportNotificationsEnabled(boolean enabled);
}
