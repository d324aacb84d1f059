/* Stand-in for the Domob ad SDK, which no registry here serves: the settings it takes are not used. */
package cn.domob.android.ads;

public class DomobAdManager {
	public static void setPublisherId(String publisherId) {
	}

	public static void setIsTestMode(boolean testMode) {
	}
}
