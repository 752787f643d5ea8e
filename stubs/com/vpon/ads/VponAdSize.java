/* Stand-in for the ad SDK's banner sizes (an ad service, not rebuilt here). */
package com.vpon.ads;

public enum VponAdSize {
	SMART_BANNER
}
