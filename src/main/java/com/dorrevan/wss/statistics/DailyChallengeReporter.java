/*
 * Receives the four daily-challenge steps (pressed, accepted, completed and superbonus), each with
 * at most one value.
 */
package com.dorrevan.wss.statistics;

public interface DailyChallengeReporter
{
    void ReportDailyChallengePressed(boolean waiting);
    void ReportDailyChallengeAccepted(int acceptCount);
    void ReportDailyChallengeComplete(int takeReward);
    void ReportDailyChallengeSuperbonus();
}
