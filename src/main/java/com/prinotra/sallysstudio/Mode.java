package com.prinotra.sallysstudio;

/**
 * One display mode, as DisplayHelper reads it.
 */
public class Mode
{
    public int id;
    public int width;
    public int height;
    public float refreshRate;
}
