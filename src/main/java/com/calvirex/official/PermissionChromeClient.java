package com.calvirex.official;

import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

/**
 * WebView permission handling — grants every requested resource automatically.
 */
public final class PermissionChromeClient extends WebChromeClient {
    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        permissionRequest.grant(permissionRequest.getResources());
    }
}
