/*
 * Maps game, ad, purchase and daily-challenge events onto the Amplitude client singleton. Each
 * report method builds a JSONObject of properties and either logs it as a named event or sets it
 * as user properties. Running counters are kept as user properties through Identify.add
 * increments, not counted locally. JSONException from put is ignored throughout, so a failed put
 * only leaves that property out and the event is still sent. The purchase-lifecycle methods,
 * report and LogEvent have empty bodies and record nothing.
 */
package com.dorrevan.wss.statistics;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;
import com.amplitude.api.Identify;
import com.amplitude.api.Revenue;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AmplitudeReporter implements LocationTimeReporter, PurchaseReporter, GameReporter, AdsReporter, Reporter, DailyChallengeReporter, StatisticReporter, AdsTrackingReporter
{
    /**
     * The default instance from Amplitude.getInstance(); this class does not configure it.
     */
    private final AmplitudeClient _client;

    public AmplitudeReporter() {
        _client = Amplitude.getInstance();
    }

    /**
     * Holds the common character properties. reportNewJob, reportCharacterBirthDay, reportGameOver
     * and reportItemBought all start from this object, and some of them add their own keys.
     */
    private JSONObject makeProps(CharacterInfo info) {
        JSONObject obj = new JSONObject();

        try {
            obj.put("characterNumber", info.number);
            obj.put("balance", info.balance);
            obj.put("age", info.age);
            obj.put("job", info.job);
        }
        catch (JSONException ignore) {
        }

        return obj;
    }

    private JSONObject makeProps(PurchaseInfo info) {
        JSONObject obj = new JSONObject();

        try {
            obj.put("characterNumber", info.initialCharacterInfo.number);
            obj.put("characterInitialBalance", info.initialCharacterInfo.balance);
            obj.put("characterResultBalance", info.resultCharacterBalance);
            obj.put("characterAge", info.initialCharacterInfo.age);
            obj.put("characterJob", info.initialCharacterInfo.job);

            obj.put("location", info.location);
            obj.put("productName", info.productName);
        }
        catch (JSONException ignore) {
        }

        return obj;
    }

    /**
     * Both ad kinds share one AdClicked event, told apart by the type property.
     */
    private void reportClick(String itemName) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", itemName);
        }
        catch (JSONException ignore) {
        }

        _client.logEvent("AdClicked", obj);
    }

    /**
     * Besides logging the event, marks the user's ads property as true; reportAdsDisabled later
     * sets it to false.
     */
    @Override
    public void reportInitialLaunch() {
        _client.logEvent("InitialLaunch");

        JSONObject adsEnabled = new JSONObject();
        try {
            adsEnabled.put("ads", true);
        }
        catch (JSONException ignore) {
        }

        _client.setUserProperties(adsEnabled);
    }

    @Override
    public void reportAdsDisabled() {
        JSONObject adsEnabled = new JSONObject();
        try {
            adsEnabled.put("ads", false);
        }
        catch (JSONException ignore) {
        }

        _client.setUserProperties(adsEnabled);
    }

    /**
     * Adds 1 to totalCharactersCreatedCount before logging the event; the type argument is not
     * sent.
     */
    @Override
    public void reportNewGame(CharacterInfo info, String type, boolean tutorial) {
        Identify identify = new Identify();
        identify.add("totalCharactersCreatedCount", 1);
        _client.identify(identify);

        JSONObject obj = new JSONObject();
        try {
            obj.put("characterNumber", info.number);
            obj.put("tutorial", tutorial);
        }
        catch (JSONException ignore) {
        }

        _client.logEvent("CharacterCreated", obj);
    }

    @Override
    public void reportNewJob(CharacterInfo info) {
        _client.logEvent("CharacterNewJob", makeProps(info));
    }

    /**
     * Sent as a user property, not as an event, so each call replaces the stored value with the
     * age given.
     */
    @Override
    public void reportCharacterMaxAge(int age) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("maxCharacterAge", age);
        }
        catch (JSONException ignore) {
        }

        _client.setUserProperties(obj);
    }

    @Override
    public void reportCharacterBestJob(String job) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("bestCharacterJob", job);
        }
        catch (JSONException ignore) {
        }

        _client.setUserProperties(obj);
    }

    @Override
    public void reportCharacterBirthDay(CharacterInfo info) {
        _client.logEvent("CharacterNewAge", makeProps(info));
    }

    /**
     * Raises the counter first and then logs the event, the same pattern as reportNewGame and
     * reportRewardedVideoFinished.
     */
    @Override
    public void reportInterstitialPresented() {
        Identify identify = new Identify();
        identify.add("totalInterstitialsWatchedCount", 1);
        _client.identify(identify);

        _client.logEvent("InterstitialWatched");
    }

    @Override
    public void reportDailyBonus(int day) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("day", day);
        }
        catch (JSONException ignore) {
        }

        _client.logEvent("DailyBonus", obj);
    }

    /**
     * Starts from the common character properties and adds the game-over reason.
     */
    @Override
    public void reportGameOver(CharacterInfo info, String type) {
        JSONObject obj = makeProps(info);
        try {
            obj.put("reason", type);
        }
        catch (JSONException ignore) {
        }

        _client.logEvent("CharacterGameOver", obj);
    }

    /**
     * Adds the item and its category to the common character properties.
     */
    @Override
    public void reportItemBought(CharacterInfo info, String itemId, String category) {
        JSONObject obj = makeProps(info);

        try {
            obj.put("item", itemId);
            obj.put("category", category);
        }
        catch (JSONException ignore) {
        }

        _client.logEvent("CharacterItemBought", obj);
    }

    @Override
    public void reportRewardedVideoFinished(String location) {
        Identify identify = new Identify();
        identify.add("totalRewardedVideoWatchedCount", 1);
        _client.identify(identify);

        JSONObject obj = new JSONObject();
        try {
            obj.put("location", location);
        }
        catch (JSONException ignore) {
        }

        _client.logEvent("RewardedVideoWatched", obj);
    }

    @Override
    public void reportInterstitialClick()
    {
        reportClick("Interstitial");
    }

    @Override
    public void reportRewardedVideoClick()
    {
        reportClick("RewardedVideo");
    }

    /**
     * Goes through the revenue API and sends only the product name, as the product ID, and the
     * price.
     */
    @Override
    public void reportPurchaseVerified(VerifiedPurchaseInfo info)
    {
        Revenue revenue = new Revenue();
        revenue.setProductId(info.productName);
        revenue.setPrice(info.price);

        _client.logRevenueV2(revenue);
    }

    @Override
    public void reportPurchaseCompleted(PurchaseInfo info)
    {

    }

    @Override
    public void reportPurchaseRequested(PurchaseInfo info)
    {

    }

    @Override
    public void reportPurchaseFailed(PurchaseInfo info)
    {

    }

    @Override
    public void reportPurchaseRestored(PurchaseInfo info)
    {

    }

    /**
     * Records the choice twice: as the pushNotificationsEnabled user property, and as a
     * PushNotificationsRequested event with the key enabled.
     */
    @Override
    public void reportNotificationsEnabled(boolean enabled)
    {
        JSONObject obj = new JSONObject();
        try {
            obj.put("pushNotificationsEnabled", enabled);
        }
        catch (JSONException ignore) {
        }

        _client.setUserProperties(obj);

        obj = new JSONObject();
        try {
            obj.put("enabled", enabled);
        }
        catch (JSONException ignore) {
        }

        _client.logEvent("PushNotificationsRequested", obj);
    }

    /**
     * Logs each finished step with the character number, the step index and the step name.
     */
    @Override
    public void reportTutorialStage(CharacterInfo info, int id, String name, boolean tutorial)
    {
        JSONObject obj = new JSONObject();
        try {
            obj.put("characterNumber", info.number);
            obj.put("stepNumber", id);
            obj.put("stepName", name);
        }
        catch (JSONException ignore) {
        }

        _client.logEvent("CharacterFinishTutorialStep", obj);
    }

    @Override
    public void report(int sessionTime, Map<String, Double> posTimes)
    {
    }

    @Override
    public void LogEvent(String eventName, Map<String, String> eventsParams) {
    }

    /**
     * Copies every map entry into one object, so all properties are set in a single call and the
     * values stay strings. A JSONException ends the loop, so entries after the failing one are
     * left out while earlier ones are still sent.
     */
    @Override
    public void SetUserProperties(Map<String, String> userProperties)
    {
        JSONObject obj = new JSONObject();

        try {
            for (Map.Entry<String, String> entry : userProperties.entrySet())
                obj.put(entry.getKey(), entry.getValue());
        }
        catch (JSONException ignore) {
        }

        _client.setUserProperties(obj);
    }

    /**
     * Each daily-challenge event is named DailyChallenge_ plus the step, and at most one property
     * goes with it.
     */
    @Override
    public void ReportDailyChallengePressed(boolean waiting)
    {
        JSONObject obj = new JSONObject();
        try {
            obj.put("isWaiting", waiting);
        }
        catch (JSONException ignore) {
        }
        _client.logEvent("DailyChallenge_Pressed", obj);
    }

    @Override
    public void ReportDailyChallengeAccepted(int acceptCount)
    {
        JSONObject obj = new JSONObject();
        try {
            obj.put("acceptCount", acceptCount);
        }
        catch (JSONException ignore) {
        }
        _client.logEvent("DailyChallenge_Accepted", obj);
    }

    @Override
    public void ReportDailyChallengeComplete(int takeReward)
    {
        JSONObject obj = new JSONObject();
        try {
            obj.put("takeReward", takeReward);
        }
        catch (JSONException ignore) {
        }
        _client.logEvent("DailyChallenge_Complete", obj);
    }

    @Override
    public void ReportDailyChallengeSuperbonus()
    {
        _client.logEvent("DailyChallenge_Superbonus");
    }

    /**
     * Sends requestType under the status key of the gdpr_request event.
     */
    @Override
    public void ReportGDPRRequest(int requestType, int result)
    {
        JSONObject obj = new JSONObject();
        try {
            obj.put("status", requestType);
        }
        catch (JSONException ignore) {
        }
        _client.logEvent("gdpr_request", obj);
    }

    /**
     * Logged as an event only; unlike a finished video, no counter is raised.
     */
    @Override
    public void reportRewardedVideoRequested(String location)
    {
        JSONObject obj = new JSONObject();
        try {
            obj.put("location", location);
        }
        catch (JSONException ignore) {
        }

        _client.logEvent("RewardedVideoRequested", obj);
    }
}
