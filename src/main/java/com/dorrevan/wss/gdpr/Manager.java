/*
 * Decides whether a GDPR consent prompt is needed, using a stored answer, the network state and
 * two server requests keyed by the app's package name. CheckNeedShow runs the steps in order: the
 * saved answer, the connectivity check, then the request in StartShowNative, which may save the
 * answer itself and sets the static gdprTurnOff. After that, LoadText fills the static JsonTexts
 * that GdprTexts returns. All of this state lives in static fields shared across calls.
 */
package com.dorrevan.wss.gdpr;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.json.JSONObject;

public class Manager
{
    /**
     * The flag keeps the value set by the last StartShowNative call until the next call changes
     * it.
     */
    static boolean gdprTurnOff = false;
    Manager(String locale, String termsOfUseUrl, String privacyPolicyUrl)
    {
        this.locale = locale;
        this.termsOfUseUrl = termsOfUseUrl;
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public static boolean CheckNative(Context context, String url)
    {
        return StartShowNative(context, url);
    }

    /**
     * Returns 0 when the user has already agreed, 3 without a network, 2 when the server turned
     * the prompt off and 1 otherwise. Texts are loaded only in the 1 case, and only when
     * StartShowNative returned true.
     */
    public static int CheckNeedShow(Context context,String dataString)
    {
        String savedAnswer = UserData.Load(context, KEYGDPRANSWER);
        String savedAnswerLowerCase = savedAnswer.toLowerCase();
        // The saved value is lowercased first, so "Agree" counts as agreement, while a missing key
        // loads as "" and does not match.
        boolean userConfirmedTerms = savedAnswerLowerCase.equals(TARGETVALUEGDPRANSWER);
        Log.d("GDPR", "LOAD ANSWER: " + userConfirmedTerms);

        if (userConfirmedTerms)
        {
            return 0;
        }
        if (!isNetworkAvailable(context))
        {
            return 3;
        }
        String whereamiBundleUrl = whereamiUrl + context.getPackageName();
        String textsBundleUrl = textsUrl + context.getPackageName();
        Boolean needShow = CheckNative(context, whereamiBundleUrl);
        // This is checked after CheckNative because that call sets the flag for the current check.
        if (gdprTurnOff)
        {
            return 2;
        }
        // For example, when StartShowNative saves "agree" for a user outside a GDPR country, it
        // returns false, so no texts are loaded and 1 is returned; the next call then returns 0.
        if (needShow)
        {
            LoadText(textsBundleUrl,dataString);
        }
        return 1;
    }

    static private boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static String GdprTexts()
    {
        return JsonTexts;
    }

    private static void LoadText(String url,String dataString)
    {
        JsonGetter jsonGetter = new JsonGetter(url);
        try
        {
        // All five keys are read through one JsonGetter, so once the first call has parsed the
        // response the others read from its cache, and a non-empty dataString selects the nested
        // object for all of them. The server's gdrp_ keys are stored under gdpr_ names.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("gdpr_title", jsonGetter.ParseJsonResponse("gdrp_title", "0", dataString, false));
        jsonObject.put("gdpr_text", jsonGetter.ParseJsonResponse("gdrp_text", "0", dataString, false));
        jsonObject.put("gdpr_terms", jsonGetter.ParseJsonResponse("gdrp_terms", "0", dataString, false));
        jsonObject.put("gdpr_policy",jsonGetter.ParseJsonResponse("gdrp_policy", "0", dataString, false));
        jsonObject.put("gdpr_ok", jsonGetter.ParseJsonResponse("gdrp_ok", "0", dataString, false));
        // This line is reached only when all five reads and puts succeed; otherwise JsonTexts
        // keeps its earlier value, which is "" at start.
        JsonTexts = jsonObject.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.d("GDPR", "LoadText ERROR: " + e.getMessage());
        }
    }

    public static void SaveUserAnswer(Context context)
    {
        UserData.Save(context, KEYGDPRANSWER, TARGETVALUEGDPRANSWER);
    }

    /**
     * Returns true if anything throws. Otherwise "0" in gdrp_on sets gdprTurnOff, and it returns
     * true only when gdpr_country is "true" and gdrp_on is "1". The answer "agree" is saved only
     * when the server answered with status "0" that the user is not in a GDPR country.
     */
    public static boolean StartShowNative(Context context, String url)
    {
        Boolean showData = true;
        // One JsonGetter serves both reads, so after the first read parses the response, the
        // second key also comes from the cached "data" object.
        JsonGetter jsonGetter = new JsonGetter(url);
        try
        {
            String gdprOn = jsonGetter.ParseJsonResponse( "gdrp_on", "0", "data", true);
            // A response that cannot be parsed gives "" here, which leaves gdprTurnOff false.
            gdprTurnOff = gdprOn.equals("0");
            String gdprCountry = jsonGetter.ParseJsonResponse( "gdpr_country", "0", "data", true);
            // status was set by the first read and is true when the top-level status equals "0".
            // For example, status "0", gdrp_on "1" and gdpr_country "false" saves the answer and
            // returns false.
            if (jsonGetter.status && !gdprCountry.equals("true"))
            {
                UserData.Save(context, KEYGDPRANSWER, TARGETVALUEGDPRANSWER);
            }
            showData = gdprCountry.equals("true") && gdprOn.equals("1");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.d("GDPR", "StartShowNative ERROR: " + e.getMessage());
        }
        return showData;
    }

    String locale;
    String termsOfUseUrl;
    String privacyPolicyUrl;
    /**
     * UserData stores the answer under this preference key, and CheckNeedShow compares the stored
     * value with TARGETVALUEGDPRANSWER.
     */
    static String KEYGDPRANSWER = "dat_gdpr_answer_f_wcom";
    static String TARGETVALUEGDPRANSWER = "agree";
    static String whereamiUrl = "https://service.example/api/whereami?bundle_id=";
    static String textsUrl = "https://service.example/api/idfa?bundle_id=";
    /**
     * LoadText fills this value and GdprTexts returns it.
     */
    static String JsonTexts = "";
}
