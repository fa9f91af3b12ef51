/*
 * Stand-in for AppLovin MAX's reward: nothing is read from it here.
 */
package com.applovin.mediation;

public class MaxReward
{
}
