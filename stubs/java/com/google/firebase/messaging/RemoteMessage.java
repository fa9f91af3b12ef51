/*
 * Stand-in for a Firebase Cloud Messaging message: its data, the string values of a Bundle.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage
{
    private final Map<String, String> mData = new HashMap<>();

    public RemoteMessage(Bundle extras)
    {
        for (String key : extras.keySet())
        {
            Object value = extras.get(key);
            if (value instanceof String)
                mData.put(key, (String) value);
        }
    }

    public Map<String, String> getData()
    {
        return mData;
    }
}
