// Stand-in for the Google Mobile Ads SDK (not served here): why an ad failed to load.
package com.google.android.gms.ads;

public class LoadAdError {
}
