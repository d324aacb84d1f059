/* Stand-in for the AdMob ad SDK, which no registry here serves: the banner size. */
package com.google.ads;

public class AdSize {
	/**
	 * BANNER has no width or height here, unlike the AdMob SDK's 320 by 50 banner.
	 */
	public static final AdSize BANNER = new AdSize();
}
