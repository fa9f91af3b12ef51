/*
 * Part of the stand-ins: the text of a Bundle that the analytics stand-ins log, its keys sorted,
 * arrays listed and text quoted.
 */
package standin;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

public class BundleText
{
    public static String of(Bundle bundle)
    {
        List<String> pairs = new ArrayList<>();
        for (String key : new TreeSet<>(bundle.keySet()))
        {
            Object value = bundle.get(key);
            String text;
            if (value instanceof double[])
                text = Arrays.toString((double[]) value);
            else if (value instanceof String[])
                text = Arrays.toString((String[]) value);
            else if (value instanceof String)
                text = "\"" + value + "\"";
            else
                text = String.valueOf(value);
            pairs.add(key + "=" + text);
        }
        return "{" + String.join(", ", pairs) + "}";
    }
}
