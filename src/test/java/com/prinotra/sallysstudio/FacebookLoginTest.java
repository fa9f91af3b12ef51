/*
 * Runs the Facebook sign-in through MainActivity.onActivityResult. Checks that a successful answer
 * stores the first name and email and signs the player in, and that a cancelled one stores
 * nothing.
 */
package com.prinotra.sallysstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

public class FacebookLoginTest extends GameTest
{
    @Test
    public void aSignInStoresTheNameAndEmail()
    {
        activity.mFacebookLogin.login();
        assertTrue(activity.mFacebookLogin.isWaiting());

        Intent answer = new Intent().putExtra("id", "42").putExtra("first_name", "Sam").putExtra("email", "sam@example.com");
        // The answer goes through the activity, which forwards every result to mFacebookLogin.
        activity.onActivityResult(1, Activity.RESULT_OK, answer);
        idle();

        assertFalse(activity.mFacebookLogin.isWaiting());
        assertTrue(activity.mFacebookLogin.isSignedIn());
        assertEquals("Sam", CPPInterface.getSettingString("last_g_name"));
        // The email, not the "42" id, is what ends up as the stored id.
        assertEquals("sam@example.com", CPPInterface.getSettingString("last_g_id"));

        activity.mFacebookLogin.logout();
        assertFalse(activity.mFacebookLogin.isSignedIn());
        CPPInterface.setSettingString("last_g_id", "");
    }

    @Test
    public void aCancelledSignInStoresNothing()
    {
        // Emptied first, so the final check proves the cancelled sign-in wrote no name.
        CPPInterface.setSettingString("last_g_name", "");
        activity.mFacebookLogin.login();
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        idle();

        assertFalse(activity.mFacebookLogin.isWaiting());
        assertFalse(activity.mFacebookLogin.isSignedIn());
        assertEquals("", CPPInterface.getSettingString("last_g_name"));
    }
}
