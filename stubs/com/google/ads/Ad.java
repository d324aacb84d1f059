/* Stand-in for the AdMob ad SDK, which no registry here serves: an ad that requests and serves nothing. */
package com.google.ads;

public interface Ad {
}
