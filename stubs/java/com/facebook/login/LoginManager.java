/*
 * Stand-in for Facebook's sign-in, a service not rebuilt here. logInWithReadPermissions keeps
 * the asked permissions and waits for the Facebook app's answer, which reaches the activity's
 * onActivityResult: RESULT_OK with the player's id, first_name and email as extras signs in;
 * RESULT_CANCELED cancels; anything else is an error.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager
{
    private static final LoginManager INSTANCE = new LoginManager();
    private static final String[] PROFILE_FIELDS = {"id", "first_name", "email"};

    private List<String> mAskedPermissions;

    public static LoginManager getInstance()
    {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback)
    {
        callbackManager.setLoginCallback(callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions)
    {
        mAskedPermissions = new ArrayList<>(permissions);
        Log.i("Facebook", "waiting for sign-in with " + mAskedPermissions);
    }

    public void logOut()
    {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Answers the sign-in that waits, if any; says whether there was one.
     */
    public boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback)
    {
        if (mAskedPermissions == null)
            return false;

        List<String> permissions = mAskedPermissions;
        mAskedPermissions = null;
        if (resultCode == Activity.RESULT_CANCELED)
        {
            callback.onCancel();
            return true;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("id") == null)
        {
            callback.onError(new FacebookException("sign-in failed with result " + resultCode));
            return true;
        }

        JSONObject profile = new JSONObject();
        try
        {
            for (String field : PROFILE_FIELDS)
                profile.putOpt(field, data.getStringExtra(field));
        }
        catch (JSONException e)
        {
            callback.onError(new FacebookException(e.toString()));
            return true;
        }
        AccessToken token = new AccessToken(profile, permissions);
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token));
        return true;
    }
}
