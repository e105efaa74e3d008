package com.dorrevan.wss.statistics;

import java.util.Map;

/**
 * The session time and the time spent at each location of the game.
 */
public interface LocationTimeReporter
{
    void report(int sessionTime, Map<String, Double> posTimes);
}
