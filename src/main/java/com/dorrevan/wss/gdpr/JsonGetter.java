package com.dorrevan.wss.gdpr;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one JSON response lazily and answers field lookups from it.
 */
public class JsonGetter
{
    JsonGetter(String inputUrl)
    {
        serverUrl = inputUrl;
        request = new GDPRRequest();
        status = false;
    }
    /**
     * Only the first successful call sends the request. Later calls read key from the cached
     * object and ignore their other arguments. A non-empty dataString replaces the cache with that
     * nested object, and a JSON error returns "".
     */
    public String ParseJsonResponse(String key,String targetStatus, String dataString, boolean needStatus) throws IOException
    {
        if (request == null)
        {
            return null;
        }
        try
        {
            if (responseJSON == null)
            {
                String responseString = request.SendRequest(serverUrl);
            if (responseString == null)
            {
                return null;
            }
            // If the response does not parse, the cache stays null and the next call requests
            // again.
            responseJSON = new JSONObject(responseString);
            if (!needStatus)
            {
                status = true;
            }
            else
            {
                status = responseJSON.getString("status").equals(targetStatus);
            }
            if (!"".equals(dataString))
            {
                responseJSON = responseJSON.getJSONObject(dataString);
            }
        }
        return responseJSON.getString(key);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return "";
    }
    Boolean status;
    String serverUrl;
    JSONObject responseJSON;
    GDPRRequest request;
}
