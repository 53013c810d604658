// Stand-in for Fetch2's com.tonyodev.fetch2.NetworkType (the library is not served by the registry).
package com.tonyodev.fetch2;

/** Which connection downloads may use: any, or Wi-Fi only. */
public enum NetworkType {
    ALL,
    WIFI_ONLY
}
