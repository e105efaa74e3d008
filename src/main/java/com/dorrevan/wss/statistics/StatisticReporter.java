/*
 * Contract for logging named events and setting user properties from string maps.
 */
package com.dorrevan.wss.statistics;

import java.util.Map;

public interface StatisticReporter
{
    void LogEvent(String eventName, Map<String, String> params);
    void SetUserProperties(Map<String, String> userProps);
}
