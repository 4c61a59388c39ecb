// Stand-in for the AdMob SDK (ad service): only the members this project calls.
package com.google.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdRequest {
    /** NO_FILL is what every request gets here, since there is no ad server. */
    public enum ErrorCode {
        /**
         * The SDK also has INVALID_REQUEST and INTERNAL_ERROR codes.
         */
        NO_FILL, NETWORK_ERROR
    }

    private final Set<String> keywords = new LinkedHashSet<String>();

    public AdRequest addKeyword(String keyword) {
        keywords.add(keyword);
        return this;
    }
}
