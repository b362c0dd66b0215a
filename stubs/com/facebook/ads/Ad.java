// Stand-in for Facebook Audience Network's Ad (not served from Maven Central): what a listener's
// callbacks are told about.
package com.facebook.ads;

public interface Ad {
}
