/* Stand-in for the ad SDK's platform choice (an ad service, not rebuilt here). */
package com.vpon.ads;

public enum VponPlatform {
	TW
}
