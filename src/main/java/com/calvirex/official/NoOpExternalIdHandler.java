/*
 * Completion handler for a OneSignal external user ID update that ignores both the success result
 * and the failure error.
 */
package com.calvirex.official;

import com.onesignal.OneSignal;

import org.json.JSONObject;

public final class NoOpExternalIdHandler implements OneSignal.OSExternalUserIdUpdateCompletionHandler {
    @Override
    public final void onSuccess(JSONObject results) {}

    @Override
    public final void onFailure(OneSignal.ExternalIdError error) {}
}
