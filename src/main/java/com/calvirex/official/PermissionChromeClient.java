/*
 * Filters each WebView permission request down to what the page may have and answers it once, by
 * either grant or deny.
 */
package com.calvirex.official;

import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import java.util.ArrayList;

/**
 * WebView permission handling: a page gets the resources it asks for, except the camera and the
 * microphone, which are never handed to it. A request for nothing else is denied.
 */
public final class PermissionChromeClient extends WebChromeClient {
    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        ArrayList<String> granted = new ArrayList<>();
        for (String resource : permissionRequest.getResources()) {
            if (!resource.equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE) && !resource.equals(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                granted.add(resource);
            }
        }
        // The list is empty when the request asked only for camera or microphone, so the request
        // is denied outright rather than granted with nothing.
        if (granted.isEmpty()) {
            permissionRequest.deny();
        } else {
            permissionRequest.grant(granted.toArray(new String[0]));
        }
    }
}
