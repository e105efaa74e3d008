/*
 * Sends the game's analytics reports to the Facebook app events logger, either as named events
 * with a Bundle of parameters or as user properties set through the static
 * AppEventsLogger.updateUserProperties. The constructor wraps the two byte buffers in
 * AdsStatistics and GameStatistics. The ad and new-game reports read their counters when they are
 * called, so the values sent are whatever those buffers hold at that moment. Construction needs
 * Cocos2dxHelper.getActivity() to give the running activity, because both the logger and the
 * installation-id listener are bound to it. The purchase callbacks send nothing through this
 * reporter.
 */
package com.dorrevan.wss.statistics;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.installations.FirebaseInstallations;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;

public class FBReporter implements LocationTimeReporter, PurchaseReporter, GameReporter, AdsReporter, Reporter, AdsRevenueReporter, StatisticReporter, AdsTrackingReporter {

    /**
     * Instance logger used for events only; user properties and the user id go through static
     * AppEventsLogger methods instead.
     */
    private AppEventsLogger _logger;
    /**
     * Read-only view over the ads buffer; the interstitial and rewarded reports take their totals
     * from it at call time.
     */
    private AdsStatistics _adsStatistics;
    private GameStatistics _gameStatistics;

    public FBReporter(ByteBuffer gamesStatsBuffer, ByteBuffer adsStatsBuffer){
        _adsStatistics = new AdsStatistics(adsStatsBuffer);
        _gameStatistics = new GameStatistics(gamesStatsBuffer);

        _logger = AppEventsLogger.newLogger(Cocos2dxHelper.getActivity());

        // The user id is set only when the Firebase installation id arrives, through a listener
        // tied to the activity. Events logged before then, or after the request failed, carry no
        // user id.
        FirebaseInstallations.getInstance().getId().addOnCompleteListener(Cocos2dxHelper.getActivity(), task -> {
            if (task.isSuccessful()) {
                AppEventsLogger.setUserID(task.getResult());
            }
        });
    }


    /**
     * Builds purchase parameters from the character state before the purchase plus the resulting
     * balance. It reads initialCharacterInfo fields directly, so a PurchaseInfo without a
     * character throws NullPointerException here.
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

        return props;
    }

    /**
     * Common character parameters; reportGameOver and reportItemBought add their own keys to the
     * returned bundle before logging it.
     */
    private Bundle makeProps(CharacterInfo characterInfo){
        Bundle props = new Bundle();
        props.putInt("characterNumber", characterInfo.number);
        props.putDouble("balance", characterInfo.balance);
        props.putInt("age", characterInfo.age);
        props.putString("job", characterInfo.job);
        return props;
    }

    /**
     * Both click reports end here, so interstitial and rewarded clicks share one "AdClick" event
     * and are told apart only by ad_type.
     */
    private void reportClick(String adType){
        Bundle props = new Bundle();
        props.putString("ad_type", adType);
        _logger.logEvent("AdClick", props);
    }

    /**
     * Only requestType is sent, under the key "status"; the result argument is not included in the
     * event.
     */
    public void ReportGDPRRequest(int requestType, int result) {
        Bundle event = new Bundle();
        event.putInt("status", requestType);

        _logger.logEvent("gdpr_request", event);
    }

    public void LogEvent(String eventName, Map<String, String> params)
    {
        //Unused
    }

    public void SetUserProperties(Map<String, String> userProps)
    {
        //Unused
    }

    /**
     * The revenue amount goes out twice: once as the standard add-to-cart event with valueToSum as
     * its value in USD, and once as a plain "AdsRevenue" event with the same sum, e.g. 0.02
     * appears in both.
     */
    public void report(double valueToSum)
    {
        Bundle event = new Bundle();
        event.putString("fb_currency", "USD");
        event.putString("fb_content_type", "product");
        event.putString("fb_content_id", "AdsRevenue");
        _logger.logEvent("fb_mobile_add_to_cart", valueToSum, event);
        _logger.logEvent("AdsRevenue", valueToSum);
    }

    public void report(int sessionTime, Map<String, Double> posTimes)
    {
        Bundle props = new Bundle();
        props.putInt("session", sessionTime);

        // Each position becomes its own double parameter named by its key; an empty map sends only
        // "session", and a key equal to "session" replaces the int, since a Bundle holds one value
        // per key.
        for (Map.Entry<String, Double> entry : posTimes.entrySet())
            props.putDouble(entry.getKey(), entry.getValue());

        _logger.logEvent("GameSessionTimeLog", props);
    }

    /**
     * Flips the $ads user property that reportInitialLaunch set to true; the null callback means
     * the outcome of the update is not observed.
     */
    public void reportAdsDisabled(){
        Bundle props = new Bundle();

        props.putBoolean("$ads", false);
        AppEventsLogger.updateUserProperties(props, null);
    }

    public void reportCharacterBestJob(String best){
        Bundle props = new Bundle();
        props.putString("$bestCharacterJob", best);
        AppEventsLogger.updateUserProperties(props, null);
    }

    public void reportCharacterBirthDay(CharacterInfo info){
        Bundle propsLevel = new Bundle();
        propsLevel.putInt("fb_level", info.age);
        // The standard level event fires only when the age is exactly 18, while CharacterNewAge is
        // logged on every birthday: age 17 gives one event, age 18 gives two.
        if (info.age == 18){
            //new level achieved
            _logger.logEvent("fb_mobile_level_achieved", propsLevel);
        }

        _logger.logEvent("CharacterNewAge", makeProps(info));
    }

    public void reportCharacterMaxAge(int maxAge){
        Bundle props = new Bundle();
        props.putInt("$maxCharacterAge", maxAge);
        AppEventsLogger.updateUserProperties(props, null);
    }

    public void reportDailyBonus(int bonusIndex){
        Bundle props = new Bundle();
        props.putInt("day", bonusIndex);
        _logger.logEvent("DailyBonus", props);
    }

    public void reportGameOver(CharacterInfo characterInfo, String reason){
        Bundle props = makeProps(characterInfo);
        props.putString("reason", reason);
        _logger.logEvent("CharacterGameOver", props);
    }

    public void reportInitialLaunch(){
        _logger.logEvent("InitialLaunch");

        Date createdDate = new Date();

        Bundle propsAccountCreated = new Bundle();
        // Milliseconds are divided by 1000 to get whole seconds, e.g. 1,700,000,123,456 ms becomes
        // 1,700,000,123, with the remainder dropped.
        propsAccountCreated.putLong("$account_created_time", createdDate.getTime() / 1000);
        // Starts as true here. reportAdsDisabled later sets it to false.
        propsAccountCreated.putBoolean("$ads", true);
        AppEventsLogger.updateUserProperties(propsAccountCreated, null);
    }

    public void reportInterstitialClick(){
        reportClick("interstitial");
    }

    /**
     * Pushes the interstitial total read at this moment, then logs a generic AdImpression tagged
     * interstitial followed by the specific InterstitialWatched event.
     */
    public void reportInterstitialPresented() {

        Bundle props = new Bundle();
        props.putInt("$totalInterstitialsWatchedCount", _adsStatistics.getTotalWatchedInterstitialsCount());

        AppEventsLogger.updateUserProperties(props, null);

        Bundle event = new Bundle();
        event.putString("ad_type", "interstitial");
        _logger.logEvent("AdImpression", event);

        _logger.logEvent("InterstitialWatched");
    }

    public void reportItemBought(CharacterInfo info, String itemId, String category)
    {
        Bundle props = makeProps(info);
        props.putString("item", itemId);
        props.putString("category", category);

        _logger.logEvent("CharacterItemBought", props);
    }

    public void reportNewGame(CharacterInfo characterInfo, String type, boolean isTutorial){
        // Tutorial completion is logged only when the game total equals 1; a total of 2 or more
        // sends nothing, and the method's arguments are not sent.
        if (_gameStatistics.getTotalGamesCount() == 1){
            _logger.logEvent("fb_mobile_tutorial_completion");
        }
    }

    public void reportNewJob(CharacterInfo characterInfo){
        _logger.logEvent("CharacterNewJob", makeProps(characterInfo));
    }

    /**
     * The same flag is stored as a user property and sent as an event parameter.
     */
    public void reportNotificationsEnabled(boolean enabled){
        Bundle props = new Bundle();
        props.putBoolean("$pushNotificationsEnabled", enabled);
        AppEventsLogger.updateUserProperties(props, null);

        Bundle event = new Bundle();
        event.putBoolean("enabled", enabled);
        _logger.logEvent("PushNotificationsRequested", event);
    }

    public void reportPurchaseRequested(PurchaseInfo purchaseInfo)
    {
    }

    public void reportPurchaseVerified(VerifiedPurchaseInfo purchaseInfo)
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

    public void reportRewardedVideoClick(){
        reportClick("rewarded_video");
    }

    public void reportRewardedVideoFinished(String source){
        Bundle props = new Bundle();
        props.putInt("$totalRewardedVideoWatchedCount", _adsStatistics.getTotalWatchedRewardedVideosCount());
        AppEventsLogger.updateUserProperties(props, null);

        Bundle event = new Bundle();
        event.putString("ad_type", "rewarded_video");
        _logger.logEvent("AdImpression", event);

        // A fresh bundle is used so the purchase event carries only the location and not the
        // ad_type set above.
        event = new Bundle();
        event.putString("location", source);
        _logger.logEvent("fb_mobile_purchase", event);
    }

    public void reportRewardedVideoRequested(String source){
        Bundle props = new Bundle();
        props.putString("location", source);
        _logger.logEvent("RewardedVideoRequested", props);
    }

    /**
     * Only the character number, step number and step name are sent; isTutorial and the other
     * character fields are not.
     */
    public void reportTutorialStage(CharacterInfo info, int tutorialStep, String name, boolean isTutorial)
    {
        Bundle props = new Bundle();
        props.putInt("characterNumber", info.number);
        props.putInt("stepNumber", tutorialStep);
        props.putString("stepName", name);
        _logger.logEvent("CharacterFinishTutorialStep", props);
    }
}
