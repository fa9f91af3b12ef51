/*
 * Stand-in for Facebook's callback manager: it hands the activity result of a sign-in to the
 * callback registered for it.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class CallbackManager
{
    private FacebookCallback<LoginResult> mLoginCallback;

    public static class Factory
    {
        public static CallbackManager create()
        {
            return new CallbackManager();
        }
    }

    public void setLoginCallback(FacebookCallback<LoginResult> callback)
    {
        mLoginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        return mLoginCallback != null && LoginManager.getInstance().onActivityResult(resultCode, data, mLoginCallback);
    }
}
