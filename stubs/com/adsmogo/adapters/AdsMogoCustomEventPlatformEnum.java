// Stand-in for the AdsMogo ad SDK (not served): the custom ad platforms; no platform is here.
package com.adsmogo.adapters;

public enum AdsMogoCustomEventPlatformEnum {
}
