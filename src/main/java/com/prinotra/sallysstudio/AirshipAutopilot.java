/*
 * Declares an empty public class with no fields or methods.
 */
package com.prinotra.sallysstudio;

public class AirshipAutopilot {
}
