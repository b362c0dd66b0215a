// Stand-in for Google Mobile Ads' MediaContent (not served from Maven Central): the type that
// UnifiedNativeAd.getMediaContent() hands to MediaView.setMediaContent().
package com.google.android.gms.ads;

public interface MediaContent {
}
