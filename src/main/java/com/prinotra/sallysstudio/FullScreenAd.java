/*
 * Contract for a full-screen ad: readiness check, playback, error text.
 */
package com.prinotra.sallysstudio;

interface FullScreenAd {
    boolean isReady();
    boolean play();
    String getError();
}
