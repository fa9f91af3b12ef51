/*
 * Stand-in for a Facebook sign-in's result.
 */
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

/**
 * Recent permissions here are simply the token's own.
 */
public class LoginResult
{
    private final AccessToken mAccessToken;

    LoginResult(AccessToken accessToken)
    {
        mAccessToken = accessToken;
    }

    public AccessToken getAccessToken()
    {
        return mAccessToken;
    }

    public Set<String> getRecentlyGrantedPermissions()
    {
        return mAccessToken.getPermissions();
    }
}
