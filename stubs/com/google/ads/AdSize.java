// Stand-in for the AdMob SDK (ad service): only the members this project calls.
package com.google.ads;

/**
 * An enum here; the SDK's AdSize is a class.
 */
public enum AdSize {
    BANNER, SMART_BANNER
}
