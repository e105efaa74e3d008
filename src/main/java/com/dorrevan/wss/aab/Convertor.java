/*
 * Reads two values out of an engagement response JSON: a group number taken from eventParams and
 * the names of the parameters whose value is true. Both methods accept null and return 0 or an
 * empty array rather than throwing.
 */
package com.dorrevan.wss.aab;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Convertor
{
    static int ConvertGroupName(@Nullable JSONObject json)
        {
            int result;

            // The result stays 0 unless the variant matches, so a null json or a missing
            // eventParams or responseVariantName (a caught JSONException) gives 0.
            result = 0;
            if (json != null) {
                try {
                    JSONObject eventParams;

                    eventParams = json.getJSONObject("eventParams");

                    // Only these three exact strings give 2; for example "B -" without the
                    // trailing space, or "A", leaves 0.
                    if (eventParams.getString("responseVariantName").equals("B") ||
                        eventParams.getString("responseVariantName").equals("B - ") ||
                        eventParams.getString("responseVariantName").equals("B + "))
                    {
                        result = 2;
                    }

                }
                catch (JSONException e) {}
            }

            return result;
        }

    static String[] ConvertParameters(@Nullable JSONObject json)
        {
            List<String> list;

            list = new ArrayList<String>();
            if (json != null)
            {
                try
                {
                    JSONObject parameters;

                    parameters = json.getJSONObject("parameters");
                    for (Iterator<String> keys = parameters.keys(); keys.hasNext();) {
                        String key;

                        key = keys.next();

                        // The instanceof test admits only real booleans, because getBoolean alone
                        // would also accept the string "true"; so {"a":true,"b":false,"c":"true"}
                        // yields ["a"].
                        if (parameters.get(key) instanceof Boolean && parameters.getBoolean(key))
                        {
                            list.add(key);
                        }
                    }
                }
                catch (JSONException e) {}
            }

            // The array is empty when json is null or has no parameters object, and it is never
            // null.
            return list.toArray(new String[0]);
        }
}
