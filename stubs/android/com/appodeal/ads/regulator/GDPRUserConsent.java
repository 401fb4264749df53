// Stand-in for the Appodeal ads SDK (not served here): the user's GDPR consent state.
package com.appodeal.ads.regulator;

public enum GDPRUserConsent {
    Personalized
}
