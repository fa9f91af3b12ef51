/*
 * Wraps the Facebook SDK login flow for one activity. login starts a request for the profile and
 * email permissions, and the host activity must pass its results to onActivityResult so the
 * callback manager can call onSuccess, onCancel or onError. On success, a Graph "me" request
 * fetches the first name and, if it was granted, the email, and stores each through CPPInterface
 * settings. The waiting flag is set when login starts and cleared by any of the three outcomes.
 */
package com.prinotra.sallysstudio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLogin implements FacebookCallback<LoginResult> {
    private Activity mActivity;
    private CallbackManager mFbCallback;
    private boolean mIsWaiting;

    public FacebookLogin(Activity i_activity) {
        mActivity = i_activity;

        mFbCallback = CallbackManager.Factory.create();
        // Registers this object on the shared LoginManager singleton, so results of logins started
        // through it arrive here.
        LoginManager.getInstance().registerCallback(mFbCallback, this);
    }

    public void login() {
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "email"));

        // Stays true until a callback clears it, so it also stays true if results are never passed
        // on.
        mIsWaiting = true;
    }

    public boolean isSignedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // An expired token counts as signed out.
        return (accessToken != null) && !accessToken.isExpired();
    }

    public boolean isWaiting() {
        return mIsWaiting;
    }

    public void logout() {
        LoginManager.getInstance().logOut();
    }

    public void onActivityResult(int i_requestCode, int i_responseCode,
        Intent i_data) {
        // Must be called from the activity's onActivityResult, or no login callback runs.
        mFbCallback.onActivityResult(i_requestCode, i_responseCode, i_data);
    }

    @Override
    public void onSuccess(LoginResult i_loginResult) {
        mIsWaiting = false;

        GraphRequest request = GraphRequest.newMeRequest(
                i_loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (response.getError() != null) {
                            // failed to get info, do nothing
                            return;
                        }

                        // Each field is stored in its own try, so a missing first name still lets
                        // the email be saved.
                        try {
                            CPPInterface.setSettingString(Constants.LastGivenNameKey, object.getString("first_name"));
                        } catch (JSONException | NullPointerException e) {
                        }

                        try {
                            CPPInterface.setSettingString(Constants.LastGoogleKey, object.getString("email"));
                        } catch (JSONException | NullPointerException e) {
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // Email is requested only when this login granted it.
        if (i_loginResult.getRecentlyGrantedPermissions().contains("email"))
            parameters.putString("fields", "first_name,email");
        else
            parameters.putString("fields", "first_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCancel() {
        mIsWaiting = false;
    }

    @Override
    public void onError(FacebookException i_exception) {
        mIsWaiting = false;
    }
}
