/*
 * Stand-in for Facebook's Graph API request, with no network: a "me" request answers the asked
 * fields from the signed-in profile on the main thread, or an error when nobody is signed in.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest
{
    public interface GraphJSONObjectCallback
    {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final GraphJSONObjectCallback mCallback;
    private Bundle mParameters = new Bundle();

    private GraphRequest(GraphJSONObjectCallback callback)
    {
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback)
    {
        // The token is ignored; execute reads the current one, where Facebook sends this one.
        return new GraphRequest(callback);
    }

    public void setParameters(Bundle parameters)
    {
        mParameters = parameters;
    }

    public void executeAsync()
    {
        new Handler(Looper.getMainLooper()).post(this::execute);
    }

    private void execute()
    {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null)
        {
            mCallback.onCompleted(null, new GraphResponse(new FacebookRequestError("no current access token")));
            return;
        }

        JSONObject me = new JSONObject();
        try
        {
            // With no fields only id comes back, where the Graph API adds name.
            for (String field : mParameters.getString("fields", "id").split(","))
                me.putOpt(field, token.mProfile.opt(field));
        }
        catch (JSONException e)
        {
            mCallback.onCompleted(null, new GraphResponse(new FacebookRequestError(e.toString())));
            return;
        }
        mCallback.onCompleted(me, new GraphResponse(null));
    }
}
