// Stand-in for the ad service's AdSize (the ad service is not served here): only the banner
// size that TangoActivity asks for.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
