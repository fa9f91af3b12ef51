/*
 * Stand-in for Google Mobile Ads' start-up status: nothing is read from it here.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus
{
}
