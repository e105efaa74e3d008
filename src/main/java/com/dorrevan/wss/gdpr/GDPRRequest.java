/*
 * Sends a POST with no body to the given HTTPS address and returns the response text. It returns
 * an empty string when the address is empty or the exchange fails.
 */
package com.dorrevan.wss.gdpr;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class GDPRRequest
{
    public String SendRequest(String configUrl) throws IOException
    {
        String result = "";

        // An empty address returns before any URL is parsed or any connection is opened.
        if (configUrl.length() == 0) return "";

        HttpsURLConnection urlConnection = null;
        // Errors from the URL constructor and from openConnection occur outside the try block, so
        // they reach the caller as IOException.
        URL url = new URL(configUrl);
        urlConnection = (HttpsURLConnection) url.openConnection();

        try
        {
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.connect();
            BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            // Lines are joined without separators, so a body with "a" and "b" on two lines gives
            // "ab".
            while ((line = br.readLine()) != null)
            {
                sb.append(line);
            }
            // result is assigned only after the whole body has been read, so an error partway
            // through the read still returns "".
            result=sb.toString();
        }
        catch(Exception e)
        {
            Log.d("GDPR", "REQUEST ERROR: " + e.getMessage());
            System.out.println(e.getMessage());
        }
        finally
        {
            if (urlConnection != null)
            {
                try
                {
                urlConnection.disconnect();
                }
                catch (Exception e){
                }
            }
        }

        return result;
    }
}
