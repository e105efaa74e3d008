/*
 * Sends the game's analytics reports to Firebase Analytics as logEvent calls with Bundle
 * parameters, or as user properties through setUserProperty. Firebase user property values are
 * strings, so counts are converted with Integer.toString and flags become "YES" or "NO". As in the
 * Facebook reporter, the constructor wraps the two byte buffers in AdsStatistics and
 * GameStatistics, and the ad and new-game reports read their totals at call time. This reporter
 * also logs daily challenge actions, sets user properties from a string map, and logs verified
 * purchases with product, currency and price. Construction needs the running activity from
 * Cocos2dxHelper.
 */
package com.dorrevan.wss.statistics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.installations.FirebaseInstallations;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.cocos2dx.lib.Cocos2dxHelper;

public class FirebaseReporter implements LocationTimeReporter, PurchaseReporter, GameReporter, AdsReporter, Reporter, DailyChallengeReporter, StatisticReporter, AdsTrackingReporter {

    /**
     * Obtained once per reporter from the activity; each event, user property and the user id go
     * through this instance.
     */
    private final FirebaseAnalytics _analytics;
    private final AdsStatistics _adsStatistics;
    private final GameStatistics _gameStatistics;

    public FirebaseReporter(ByteBuffer gamesStatsBuffer, ByteBuffer adsStatsBuffer){
        _adsStatistics = new AdsStatistics(adsStatsBuffer);
        _gameStatistics = new GameStatistics(gamesStatsBuffer);

        _analytics = FirebaseAnalytics.getInstance(Cocos2dxHelper.getActivity());

        // The user id is set only when the installation id arrives. Events logged earlier, or after
        // the request failed, go out without it.
        FirebaseInstallations.getInstance().getId().addOnCompleteListener(Cocos2dxHelper.getActivity(), task -> {
            if (task.isSuccessful()) {
                _analytics.setUserId(task.getResult());
            }
        });
    }


    /**
     * Adds currency and price to the shared purchase keys. The price is sent as a string, e.g.
     * 4.99 becomes "4.99" and 5 becomes "5.0". A missing initialCharacterInfo throws
     * NullPointerException.
     */
    private Bundle makeProps(PurchaseInfo purchaseInfo){
        Bundle props = new Bundle();
        props.putInt("characterNumber", purchaseInfo.initialCharacterInfo.number);
        props.putDouble("characterInitialBalance", purchaseInfo.initialCharacterInfo.balance);
        props.putDouble("characterResultBalance", purchaseInfo.resultCharacterBalance);
        props.putInt("characterAge", purchaseInfo.initialCharacterInfo.age);
        props.putString("characterJob", purchaseInfo.initialCharacterInfo.job);
        props.putString("location", purchaseInfo.location);
        props.putString("productName", purchaseInfo.productName);
        props.putString("currency", purchaseInfo.currencyCode);
        props.putString("value", String.valueOf(purchaseInfo.price));
        return props;
    }

    private Bundle makeProps(CharacterInfo characterInfo){
        Bundle props = new Bundle();
        props.putInt("characterNumber", characterInfo.number);
        props.putDouble("balance", characterInfo.balance);
        props.putInt("age", characterInfo.age);
        props.putString("job", characterInfo.job);
        return props;
    }

    /**
     * Interstitial and rewarded clicks share the "AdClicked" event and are distinguished by the
     * "type" parameter.
     */
    private void reportClick(String type){
        Bundle props = new Bundle();
        props.putString("type", type);
        _analytics.logEvent("AdClicked", props);
    }

    public void ReportDailyChallengeAccepted(int acceptCount){
        Bundle props = new Bundle();
        props.putInt("acceptCount", acceptCount);
        _analytics.logEvent("DailyChallenge_Accepted", props);
    }

    public void ReportDailyChallengeComplete(int takeReward){
        Bundle props = new Bundle();
        props.putInt("takeReward", takeReward);
        _analytics.logEvent("DailyChallenge_Complete", props);
    }

    public void ReportDailyChallengePressed(boolean waiting){
        Bundle props = new Bundle();
        props.putBoolean("isWaiting", waiting);
        _analytics.logEvent("DailyChallenge_Pressed", props);
    }

    /**
     * A null bundle logs the event with no parameters.
     */
    public void ReportDailyChallengeSuperbonus(){
        _analytics.logEvent("DailyChallenge_Superbonus", null);
    }

    public void ReportGDPRRequest(int requestType, int result) {
        Bundle event = new Bundle();
        event.putInt("status", requestType);

        _analytics.logEvent("gdpr_request", event);
    }

    public void LogEvent(String eventName, Map<String, String> params)
    {
        //Unused
    }

    /**
     * Each map entry becomes one user property; an empty map sets none, and a null map throws
     * NullPointerException at the loop.
     */
    public void SetUserProperties(Map<String, String> userProps)
    {
        for (Map.Entry<String, String> entry : userProps.entrySet())
            _analytics.setUserProperty(entry.getKey(), entry.getValue());
    }

    public void report(int sessionTime, Map<String, Double> posTimes)
    {
        //Unused
    }

    public void reportAdsDisabled(){
        // "NO" replaces the "YES" that reportInitialLaunch stored.
        _analytics.setUserProperty("ads", "NO");
    }

    public void reportCharacterBestJob(String best){
        _analytics.setUserProperty("bestCharacterJob", best);
    }

    public void reportCharacterBirthDay(CharacterInfo info){
        Bundle propsLevel = new Bundle();
        propsLevel.putInt("level", info.age);

        // Unlike the Facebook reporter, level_up is logged on every birthday, with the age as the
        // level, before CharacterNewAge.
        _analytics.logEvent("level_up", propsLevel);
        _analytics.logEvent("CharacterNewAge", makeProps(info));
    }

    public void reportCharacterMaxAge(int maxAge){
        _analytics.setUserProperty("maxCharacterAge", Integer.toString(maxAge));
    }

    public void reportDailyBonus(int bonusIndex){
        Bundle props = new Bundle();
        props.putInt("day", bonusIndex);
        _analytics.logEvent("DailyBonus", props);
    }

    public void reportGameOver(CharacterInfo characterInfo, String reason){
        Bundle props = makeProps(characterInfo);
        props.putString("reason", reason);
        _analytics.logEvent("CharacterGameOver", props);
    }

    public void reportInitialLaunch(){
        _analytics.logEvent("InitialLaunch", null);

        // The US locale and UTC zone make the stored date independent of device settings; a launch
        // late in the evening west of UTC records the next day's date.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        _analytics.setUserProperty("firstLaunchTime", sdf.format(new Date()));
        _analytics.setUserProperty("ads", "YES");
    }

    public void reportInterstitialClick(){
        reportClick("Interstitial");
    }

    public void reportInterstitialPresented() {
        // The count is read from the ads buffer at this call and stored as a string.
        _analytics.setUserProperty("totalInterstitialsWatchedCount", Integer.toString(_adsStatistics.getTotalWatchedInterstitialsCount()));
        _analytics.logEvent("InterstitialWatched", null);
    }

    public void reportItemBought(CharacterInfo info, String itemId, String category)
    {
        Bundle props = makeProps(info);
        props.putString("item", itemId);
        props.putString("category", category);
        _analytics.logEvent("CharacterItemBought", props);
    }

    public void reportNewGame(CharacterInfo characterInfo, String type, boolean isTutorial){
        // tutorial_begin needs both the first character (number 0) and the tutorial flag; number 0
        // with isTutorial false logs only the property and CharacterCreated.
        if (characterInfo.number == 0 && isTutorial){
            _analytics.logEvent("tutorial_begin", null);
        }

        // The total games count is the value in the game statistics buffer at call time.
        _analytics.setUserProperty("totalCharactersCreatedCount", Integer.toString(_gameStatistics.getTotalGamesCount()));

        Bundle props = new Bundle();
        props.putInt("characterNumber", characterInfo.number);
        props.putBoolean("tutorial", isTutorial);
        _analytics.logEvent("CharacterCreated", props);
    }

    public void reportNewJob(CharacterInfo characterInfo){
        _analytics.logEvent("CharacterNewJob", makeProps(characterInfo));
    }

    public void reportNotificationsEnabled(boolean enabled){
        _analytics.setUserProperty("pushNotificationsEnabled", enabled ? "YES" : "NO");

        Bundle event = new Bundle();
        event.putBoolean("enabled", enabled);
        _analytics.logEvent("PushNotificationsRequested", event);
    }

    public void reportPurchaseRequested(PurchaseInfo purchaseInfo)
    {
    }

    public void reportPurchaseCompleted(PurchaseInfo purchaseInfo)
    {
    }

    public void reportPurchaseFailed(PurchaseInfo purchaseInfo)
    {
    }

    public void reportPurchaseRestored(PurchaseInfo purchaseInfo)
    {
    }

    public void reportPurchaseVerified(VerifiedPurchaseInfo purchaseInfo)
    {
        // Sends product, currency and the price as a string; unlike makeProps, no character state
        // is included.
        Bundle props = new Bundle();

        props.putString("productName", purchaseInfo.productName);
        props.putString("currency", purchaseInfo.currencyCode);
        props.putString("value", String.valueOf(purchaseInfo.price));

        _analytics.logEvent("InAppPurchase", props);
    }

    public void reportRewardedVideoClick(){
        reportClick("RewardedVideo");
    }

    public void reportRewardedVideoFinished(String source){
        // The rewarded total is set as a property before the watched event, so both reflect the
        // same call.
        _analytics.setUserProperty("totalRewardedVideoWatchedCount", Integer.toString(_adsStatistics.getTotalWatchedRewardedVideosCount()));
        Bundle props = new Bundle();
        props.putString("location", source);
        _analytics.logEvent("RewardedVideoWatched", props);
    }

    public void reportRewardedVideoRequested(String source){
        Bundle props = new Bundle();
        props.putString("location", source);
        _analytics.logEvent("RewardedVideoRequested", props);
    }

    public void reportTutorialStage(CharacterInfo info, int tutorialStep, String name, boolean isTutorial)
    {
        // tutorial_complete is logged on each call for character 0 in tutorial mode, before that
        // step's own event.
        if (info.number == 0 && isTutorial){
            _analytics.logEvent("tutorial_complete", null); //Tutorial's completion
        }

        Bundle props = new Bundle();
        props.putInt("characterNumber", info.number);
        props.putInt("stepNumber", tutorialStep);
        props.putString("stepName", name);
        _analytics.logEvent("CharacterFinishTutorialStep", props);
    }
}
