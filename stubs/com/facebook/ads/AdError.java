// Stand-in for Facebook Audience Network's AdError (not served from Maven Central): the error a
// failed load reports.
package com.facebook.ads;

public class AdError {
}
