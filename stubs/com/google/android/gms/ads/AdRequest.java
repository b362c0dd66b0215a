// Stand-in for Google Mobile Ads' AdRequest (not served from Maven Central): a request carries
// nothing here, test devices included.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
