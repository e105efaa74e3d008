/*
 * Sends game, ad and purchase events to the deltaDNA singleton, DDNA.instance(). Running totals,
 * such as characters created and ads watched, are read from the GameStatistics and AdsStatistics
 * objects built over the two constructor buffers, not counted here. Character and purchase events
 * get their shared parameter sets from the nested CharacterEvent and PurchaseEvent classes. Some
 * calls record two events, for example tutorialStart before characterCreated, or adImpression
 * after a watched ad. Several methods are empty.
 */
package com.dorrevan.wss.statistics;

import com.deltadna.android.sdk.DDNA;
import com.deltadna.android.sdk.Event;
import com.deltadna.android.sdk.Product;
import com.deltadna.android.sdk.Transaction;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class DeltaDNAReporter implements LocationTimeReporter, PurchaseReporter, GameReporter, AdsReporter, Reporter
{
    /**
     * These wrap the constructor's ByteBuffers and are read each time an event needs a running
     * total.
     */
    private final AdsStatistics _adsStatistics;
    private final GameStatistics _gameStatistics;

    public DeltaDNAReporter(ByteBuffer gameStatisticsBF, ByteBuffer adsStatisticsBF) {
        super();
        _adsStatistics = new AdsStatistics(adsStatisticsBF);
        _gameStatistics = new GameStatistics(gameStatisticsBF);
    }

    @Override
    public void reportInitialLaunch() {
        // Formats the date only, in UTC, so the first-launch day does not depend on the device
        // time zone. Locale.US keeps the digits ASCII.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        // ads is sent as the string YES.
        Event event = new Event("initialLaunch")
                .putParam("firstLaunchTime", formatter.format(new Date()))
                .putParam("ads", "YES");

        DDNA.instance().recordEvent(event);
    }

    @Override
    public void reportAdsDisabled()
    {

    }

    @Override
    public void reportNewGame(CharacterInfo info, String type, boolean tutorial) {
        // tutorialStart is recorded only for character number 0 with the tutorial on, and always
        // before characterCreated.
        if (info.number == 0 && tutorial) {
            DDNA.instance().recordEvent(new Event("tutorialStart"));
        }

        // The created-character total is sent as a string via Integer.toString, while the other
        // values are passed as they are.
        Event event = new Event("characterCreated")
                .putParam("characterNumber", info.number)
                .putParam("startBalance", info.balance)
                .putParam("tutorial", tutorial)
                .putParam("characterType", type)
                .putParam("totalCharactersCreatedCount", Integer.toString(_gameStatistics.getTotalGamesCount()));

        DDNA.instance().recordEvent(event);
    }

    @Override
    public void reportNewJob(CharacterInfo info) {
        DDNA.instance().recordEvent(new CharacterEvent("characterNewJob", info));
    }

    @Override
    public void reportCharacterMaxAge(int age) {
    }

    @Override
    public void reportCharacterBestJob(String job) {
    }

    @Override
    public void reportCharacterBirthDay(CharacterInfo info) {
        // levelUp reuses the age as the level, so a character turning 30 records level 30. The
        // full character event follows.
        DDNA.instance().recordEvent(new Event("levelUp").putParam("level", info.age));
        DDNA.instance().recordEvent(new CharacterEvent("characterNewAge", info));
    }

    @Override
    public void reportInterstitialPresented() {
        // Each completed ad also produces a generic adImpression event carrying COMPLETED status
        // and the ad type.
        DDNA.instance().recordEvent(new Event("interstitialWatched")
                .putParam("totalInterstitialsWatchedCount", _adsStatistics.getTotalWatchedInterstitialsCount())
        );

        DDNA.instance().recordEvent(new Event("adImpression")
                .putParam("adCompletionStatus", "COMPLETED")
                .putParam("type", "interstitial")
        );
    }

    @Override
    public void reportDailyBonus(int day) {
        DDNA.instance().recordEvent(new Event("dailyBonus").putParam("day", day));
    }

    @Override
    public void reportGameOver(CharacterInfo info, String type) {
        DDNA.instance().recordEvent(new CharacterEvent("characterGameOver", info).putParam("reason", type));
    }

    @Override
    public void reportRewardedVideoFinished(String location) {
        DDNA.instance().recordEvent(new Event("rewardedVideoWatched")
                .putParam("uiLocation", location)
                .putParam("totalRewardedVideoWatchedCount", _adsStatistics.getTotalWatchedRewardedVideosCount())
        );

        DDNA.instance().recordEvent(new Event("adImpression")
                .putParam("adCompletionStatus", "COMPLETED")
                .putParam("type", "rewardedVideo")
        );
    }

    @Override
    public void reportInterstitialClick() {
        reportClick("interstitial");
    }

    @Override
    public void reportRewardedVideoClick() {
        reportClick("rewardedVideo");
    }

    private void reportClick(String type)
    {
    }

    @Override
    public void reportPurchaseVerified(VerifiedPurchaseInfo verified)
    {
        // The transaction is named after productName, and its product ID is the purchase SKU. The
        // price is narrowed to float, and convertCurrency turns it into the amount the SDK expects
        // for currencyCode.
        Transaction event = new Transaction (
                verified.productName,
                "PURCHASE",
                new Product<>(),
                new Product<>().setRealCurrency(verified.currencyCode, Product.convertCurrency(DDNA.instance(), verified.currencyCode, (float)verified.price))
        )
        .setProductId(verified.purchase.getSku());

        DDNA.instance().recordEvent(event);
    }

    @Override
    public void reportPurchaseCompleted(PurchaseInfo info)
    {
        DDNA.instance().recordEvent(new PurchaseEvent("inAppPurchase", info));
    }

    @Override
    public void reportPurchaseRequested(PurchaseInfo info)
    {
        DDNA.instance().recordEvent(new PurchaseEvent("inAppPurchaseRequested", info));
    }

    @Override
    public void reportPurchaseFailed(PurchaseInfo info)
    {
        DDNA.instance().recordEvent(new PurchaseEvent("inAppPurchaseFailed", info));
    }

    @Override
    public void reportPurchaseRestored(PurchaseInfo info)
    {
        DDNA.instance().recordEvent(new PurchaseEvent("inAppPurchaseRestored", info));
    }

    @Override
    public void reportNotificationsEnabled(boolean enabled)
    {
        DDNA.instance().recordEvent(new Event("pushNotificationsRequested").putParam("enabled", enabled));
    }

    @Override
    public void reportTutorialStage(CharacterInfo info, int id, String name, boolean tutorial)
    {
        // For character 0 with tutorial set, tutorialComplete is recorded before the step event.
        if (info.number == 0 && tutorial) {
            DDNA.instance().recordEvent(new Event("tutorialComplete"));
        }

        Event event = new Event("characterFinishTutorialStep")
                .putParam("characterNumber", info.number)
                .putParam("stepNumber", id)
                .putParam("stepName", name);

        DDNA.instance().recordEvent(event);
    }

    @Override
    public void reportItemBought(CharacterInfo info, String itemId, String category)
    {
        DDNA.instance().recordEvent(new CharacterEvent("characterItemBought", info).putParam("item", itemId).putParam("category", category));
    }

    /**
     * The session length goes under session, and each posTimes entry becomes a parameter named by
     * its key. For example, {shop: 12.5} adds shop=12.5.
     */
    @Override
    public void report(int sessionTime, Map<String, Double> posTimes)
    {
        Event event = new Event("gameSessionTimeLog");

        event.putParam("session", sessionTime);
        for (Map.Entry<String, Double> entry : posTimes.entrySet()) {
            event.putParam(entry.getKey(), entry.getValue());
        }

        DDNA.instance().recordEvent(event);
    }

    @Override
    public void reportRewardedVideoRequested(String location)
    {

    }

    /**
     * Puts the four character parameters in place at construction, so callers can chain further
     * putParam calls, as reportGameOver and reportItemBought do.
     */
    private static class CharacterEvent extends Event
    {
        public CharacterEvent(String eventName, CharacterInfo info)
        {
            super(eventName);

            putParam("characterNumber", info.number);
            putParam("balance", info.balance);
            putParam("age", info.age);
            putParam("job", info.job);
        }
    }

    /**
     * Character fields come from the state before the purchase; the resulting balance, the
     * location and the product name are added to them.
     */
    private static class PurchaseEvent extends Event
    {
        public PurchaseEvent(String eventName, PurchaseInfo info)
        {
            super(eventName);

            putParam("characterNumber", info.initialCharacterInfo.number);
            putParam("characterInitialBalance", info.initialCharacterInfo.balance);
            putParam("characterResultBalance", info.resultCharacterBalance);
            putParam("characterAge", info.initialCharacterInfo.age);
            putParam("characterJob", info.initialCharacterInfo.job);

            putParam("location", info.location);

            putParam("productName", info.productName);
        }
    }
}
