/* Stand-in for the ad SDK's ad request (an ad service, not rebuilt here): it asks for nothing. */
package com.vpon.ads;

public class VponAdRequest {

	public void setEnableAutoRefresh(boolean enable) {
	}
}
