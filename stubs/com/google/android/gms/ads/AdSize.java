// Stand-in for Google's Mobile Ads banner size (not the real SDK).
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
