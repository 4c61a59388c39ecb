/*
 * Single-method callback that reports the outcome of a mobile ad request.
 */
package unnamed;

/**
 * Receives the result of a MobileAdView request: 0 when an ad was shown, any other value when it
 * failed.
 */
public interface MobileAdListener {
    void onAdResult(int result);
}
