// Stand-in for the Google Mobile Ads SDK's AdRequest (play-services-ads, not rebuilt here): a
// request carries nothing, as there is no ad network.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
