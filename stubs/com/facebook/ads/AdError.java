// Stand-in for the Facebook Audience Network ad SDK, which is not served here: only what
// MainActivity calls, so that its ad code runs.
package com.facebook.ads;

public class AdError {
}
