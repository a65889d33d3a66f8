package com.solreno;

/**
 * Ad settings read by the screens: "1" turns an interstitial on, and each Admob_ field is an ad
 * unit id.
 */
public class solreno_Ads {

    /**
     * Tests set this to "0" to stop the home loading an ad.
     */
    public static String Ads_Interstitial_home = "1";
    public static String Admob_Interstitial = "ca-app-pub-3940256099942544/1033173712";
}
