/*
 * Reports a GDPR request as an integer request type and an integer result.
 */
package com.dorrevan.wss.statistics;

public interface AdsTrackingReporter
{
    void ReportGDPRRequest(int requestType, int result);
}
