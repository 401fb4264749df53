// Stand-in for the Appodeal ads SDK (not served here): an error reported by initialization.
package com.appodeal.ads.initializing;

public class ApdInitializationError extends Exception {
    private static final long serialVersionUID = 1L;

    public ApdInitializationError(String message) {
        super(message);
    }
}
