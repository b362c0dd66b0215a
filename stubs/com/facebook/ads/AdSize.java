// Stand-in for Facebook Audience Network's AdSize (not served from Maven Central): only the 50dp
// banner height.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
