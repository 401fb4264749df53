// Stand-in for the Appodeal ads SDK (not served here): initialization-finished callback.
package com.appodeal.ads.initializing;

import java.util.List;

public interface ApdInitializationCallback {
    /** Called once initialization is done; the list holds the errors met (empty when none). */
    void onInitializationFinished(List<ApdInitializationError> errors);
}
