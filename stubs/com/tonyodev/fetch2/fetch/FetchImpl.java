// Stand-in for a Fetch2 internal: the Fetch implementation as its enqueue callback sees it (the library is not served by the registry).
package com.tonyodev.fetch2.fetch;

import android.os.Handler;

/** The Fetch implementation; results are posted to the main thread through uiHandler. */
public class FetchImpl {
    public Handler uiHandler;
}
