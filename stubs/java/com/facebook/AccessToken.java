/*
 * Stand-in for Facebook's access token: the signed-in player's profile and granted permissions.
 * Sign-in services are not rebuilt; LoginManager's stand-in sets the current token.
 */
package com.facebook;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class AccessToken
{
    private static AccessToken sCurrent;

    final JSONObject mProfile;
    private final Set<String> mPermissions;

    public AccessToken(JSONObject profile, Collection<String> permissions)
    {
        mProfile = profile;
        mPermissions = new HashSet<>(permissions);
    }

    public static AccessToken getCurrentAccessToken()
    {
        return sCurrent;
    }

    public static void setCurrentAccessToken(AccessToken token)
    {
        sCurrent = token;
    }

    public Set<String> getPermissions()
    {
        return mPermissions;
    }

    public boolean isExpired()
    {
        return false;
    }
}
