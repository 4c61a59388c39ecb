// Stand-in for the AdMob SDK (ad service): only the members this project calls.
package com.google.ads;

public interface Ad {
    void setAdListener(AdListener adListener);
}
