// Stand-in for Google's Mobile Ads request (not the real SDK): it carries nothing and goes nowhere.
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
