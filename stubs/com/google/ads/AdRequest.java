/* Stand-in for the AdMob ad SDK, which no registry here serves: a request that asks for nothing. */
package com.google.ads;

public class AdRequest {
	/**
	 * This enum has no constants, so no error code can be passed to onFailedToReceiveAd here,
	 * unlike the AdMob SDK, which defines codes such as NO_FILL.
	 */
	public enum ErrorCode {
	}
}
