/*
 * Stand-in for Amplitude's user properties.
 */
package com.amplitude.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class Identify
{
    final Map<String, Object> mProperties = new LinkedHashMap<>();

    public Identify set(String key, int value)
    {
        // Overwrites a repeated key; Amplitude ignores the repeat.
        mProperties.put(key, value);
        return this;
    }

    public Identify set(String key, String value)
    {
        mProperties.put(key, value);
        return this;
    }
}
