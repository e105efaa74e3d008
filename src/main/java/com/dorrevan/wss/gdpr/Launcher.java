/*
 * Static entry points that run the GDPR Manager against the current Cocos2d-x activity. check
 * returns Manager's status code, textJSON supplies the dialog texts and checked saves the user's
 * agreement.
 */
package com.dorrevan.wss.gdpr;

import android.app.Activity;

import com.wermas.fftc.R;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class Launcher
{
    public static void checked()
    {
        Manager.SaveUserAnswer(Cocos2dxHelper.getActivity());
    }

    public static int check(String dataString)
    {
        return Manager.CheckNeedShow(Cocos2dxHelper.getActivity(), dataString);
    }

    public static String textJSON()
    {
        String json = Manager.GdprTexts();

        // If no texts were loaded the stored value is "", which JSONObject rejects, so "" is
        // returned without the two URLs.
        try {
            Activity activity = Cocos2dxHelper.getActivity();
            JSONObject obj = new JSONObject(json);
            obj.put("gdpr_terms_url", activity.getString(R.string.TermsOfUseUrl));
            obj.put("gdpr_policy_url", activity.getString(R.string.PrivacyPolicyUrl));
            return obj.toString();

        } catch (JSONException e) {
            return json;
        }
    }
}
