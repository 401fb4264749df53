// Stand-in for the Appodeal ads SDK (not served here): holds the SDK's log level type.
package com.appodeal.ads.utils;

public final class Log {
    private Log() {
    }

    public enum LogLevel {
        verbose
    }
}
