/*
 * Stand-in for Facebook's Graph API response: its error, if any.
 */
package com.facebook;

public class GraphResponse
{
    private final FacebookRequestError mError;

    GraphResponse(FacebookRequestError error)
    {
        mError = error;
    }

    public FacebookRequestError getError()
    {
        return mError;
    }
}
