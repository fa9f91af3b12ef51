/*
 * Stand-in for the AppLovin SDK's configuration: its consent state.
 */
package com.applovin.sdk;

public class AppLovinSdkConfiguration
{
    public enum ConsentDialogState { UNKNOWN, APPLIES, DOES_NOT_APPLY }

    private final ConsentDialogState mConsentDialogState;

    AppLovinSdkConfiguration(ConsentDialogState consentDialogState)
    {
        mConsentDialogState = consentDialogState;
    }

    public ConsentDialogState getConsentDialogState()
    {
        return mConsentDialogState;
    }
}
