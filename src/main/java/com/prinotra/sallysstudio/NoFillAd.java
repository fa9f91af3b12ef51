package com.prinotra.sallysstudio;

/**
 * The ad of players who see none: never ready, and always a no-fill error, so Adverts grants the
 * reward without an ad.
 */
class NoFillAd implements FullScreenAd
{
    @Override
    public boolean isReady()
    {
        return false;
    }

    @Override
    public boolean play()
    {
        return false;
    }

    @Override
    public String getError()
    {
        return "NO FILL";
    }
}
