package com.dorrevan.wss.statistics;

/**
 * Revenue earned from ads, in USD.
 */
public interface AdsRevenueReporter
{
    void report(double valueToSum);
}
