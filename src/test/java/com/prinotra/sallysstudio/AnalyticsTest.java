/*
 * Sends events through Analytics and checks what each service logged, how JSON values become
 * bundle values, that bad JSON reaches no service, and that a database event lands as a file.
 */
package com.prinotra.sallysstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

public class AnalyticsTest extends GameTest
{
    @Test
    public void anEventReachesEachService()
    {
        String json = "{\"level\":3,\"scores\":[1,\"x\"],\"on\":true}";
        Analytics.sendEvent("level_up", json);

        // Firebase and Facebook get a bundle with keys sorted: 3 becomes 3.0, true becomes the
        // string "true", and in a mixed array 1 becomes 1.0 while "x" becomes NaN. Amplitude gets
        // the raw JSON.
        String bundle = "level_up {level=3.0, on=\"true\", scores=[1.0, NaN]}";
        assertTrue(log("Firebase").contains("logEvent " + bundle));
        assertTrue(log("Facebook").contains("logEvent " + bundle));
        assertTrue(log("Amplitude").contains("logEvent level_up " + json));
    }

    @Test
    public void eachJsonTypeBecomesItsBundleType()
    {
        Analytics.sendEvent("types", "{\"none\":[],\"names\":[\"a\",\"b\"],\"count\":\"7\",\"name\":\"x\"}");
        // A numeric string "7" becomes 7.0, a plain string stays quoted, a string array stays a
        // list, and an empty array stays empty.
        assertTrue(log("Firebase").contains("logEvent types {count=7.0, name=\"x\", names=[a, b], none=[]}"));
    }

    @Test
    public void invalidJsonReachesNoService()
    {
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // stderr is captured so the parse message can be checked. The finally block restores it
        // even if sendEvent throws.
        System.setErr(new PrintStream(printed, true));
        try
        {
            Analytics.sendEvent("broken", "{level:");
        }
        finally
        {
            System.setErr(err);
        }
        assertTrue(printed.toString().contains("invalid json formatting {level:"));
        assertFalse(log("Firebase").stream().anyMatch(l -> l.startsWith("logEvent broken")));
        assertFalse(log("Amplitude").stream().anyMatch(l -> l.startsWith("logEvent broken")));
    }

    @Test
    public void aDatabaseEventIsStored() throws Exception
    {
        Analytics.sendDBEvent("level_end", "{\"level\":2}");

        // The event name becomes the collection folder. With no id given, exactly one
        // generated-name file is expected.
        String[] stored = new File(activity.getFilesDir(), "level_end").list();
        assertEquals(1, stored.length);
        assertEquals(2, document("level_end", stored[0].replace(".json", "")).getInt("level"));
    }
}
