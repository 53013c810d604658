/*
 * Handles the text body of a Volley request in one of three ways chosen by action. Actions 0 and 1
 * take a Player host and a JSON content record. They show its name and a subtitle, make sure a
 * resume row exists for the player's contentId and keep its id on the player, then report a view
 * event keyed by user id or, without user data, by the device ANDROID_ID. Any other action takes a
 * LoginSignup host and reacts to a password-reset code check, opening the new-password dialog on
 * success or an alert otherwise. The generic constructor slots mean different things per action.
 */
package com.calvirex.official;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.calvirex.official.db.resume_content.ResumeContent;
import com.calvirex.official.db.resume_content.ResumeContentDatabase;
import com.calvirex.official.utils.HashUtils;
import com.calvirex.official.utils.MonitorActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import alerts.AlertHelper;
import app.config.AppConfig;

public final class ApiResponseCallback implements Response.Listener<String> {
    public final int action;
    public final MonitorActivity host;
    /**
     * Actions 0 and 1: the TextView that receives the content name. Other actions: the reset-code
     * Dialog to dismiss on success.
     */
    public final KeyEvent.Callback callbackView;
    /**
     * Actions 0 and 1: the subtitle TextView. Other actions: the first of the four code EditTexts.
     */
    public final TextView messageView;
    /**
     * Actions 0 and 1 use value1 as subtitle text, value2 as the source string stored in the
     * resume row, and value3 as the Intent whose Content_Type extra is stored. Other actions use
     * all three as the remaining code EditTexts, in order.
     */
    public final Object value1;
    public final Object value2;
    public final Object value3;

    public ApiResponseCallback(MonitorActivity host, KeyEvent.Callback callbackView, TextView messageView, Object value1, Object value2, Object value3, int action) {
        this.action = action;
        this.host = host;
        this.callbackView = callbackView;
        this.messageView = messageView;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
    }

    @Override
    public final void onResponse(String response) {
        TextView messageView = this.messageView;
        KeyEvent.Callback callbackView = this.callbackView;
        MonitorActivity host = this.host;
        Object value1 = this.value1;
        Object value2 = this.value2;
        Object value3 = this.value3;

        switch (action) {
            case 0:
                ProgressDialog progressDialog = Player.loadingDialog;
                Player player = (Player) host;
                JsonElement element = JsonParser.parseString(response);

                // A body that parses to anything other than a JSON object, such as an array or a
                // bare string, is ignored; malformed text makes parseString throw
                // JsonParseException.
                if (element instanceof JsonObject) {
                    JsonObject root = element.getAsJsonObject();

                    String contentTitle = root.get("name").getAsString();
                    ((TextView) callbackView).setText(contentTitle);
                    // Unlike action 1, the subtitle is wrapped in double quotes, so value1 Hero is
                    // shown as "Hero" with the quote marks.
                    messageView.setText("\"" + (String) value1 + "\"");

                    String dateReleased = "";
                    // Either way dateReleased ends up equal to release_date, empty included; a
                    // missing release_date key makes get return null and the call throws
                    // NullPointerException.
                    if (!root.get("release_date").getAsString().equals("")) {
                        dateReleased = root.get("release_date").getAsString();
                    }

                    int type = root.get("type").getAsInt();

                    player.resumeDatabase = ResumeContentDatabase.getInstance(player.getApplicationContext());
                    // A result of 0 is treated as no resume row yet for this contentId.
                    int resumeId1 = player.resumeDatabase.resumeContentDao().getIdByContentId(player.contentId);

                    // A new row starts with id 0 and both stored positions at 0L; the id is then
                    // read back so player.resumeId points at the stored row.
                    if (resumeId1 == 0) {
                        player.resumeDatabase.resumeContentDao().insert(new ResumeContent(0, player.contentId, player.sourceType, (String) value2, root.get("poster").getAsString(), root.get("name").getAsString(), dateReleased, 0L, 0L, ((Intent) value3).getExtras().getString("Content_Type"), type));
                        player.resumeId = player.resumeDatabase.resumeContentDao().getIdByContentId(player.contentId);
                    } else {
                        // Existing row: keep its id and refresh it with the new type, the player's
                        // sourceType and value2.
                        player.resumeId = player.resumeDatabase.resumeContentDao().getIdByContentId(player.contentId);
                        player.resumeDatabase.resumeContentDao().updateSource(type, player.resumeId, player.sourceType, (String) value2);
                    }

                    String userData = player.userData;
                    // The viewer is identified by userId when userData is set, otherwise by
                    // ANDROID_ID; the fourth argument is 1 here and 2 in action 1.
                    if (userData != null) {
                        HashUtils.sendViewEvent(player.context, String.valueOf(player.userId), root.get("id").getAsInt(), 1, AppConfig.apiKey);
                    } else {
                        String androidId = Settings.Secure.getString(player.getContentResolver(), Settings.Secure.ANDROID_ID);
                        HashUtils.sendViewEvent(player.context, androidId, root.get("id").getAsInt(), 1, AppConfig.apiKey);
                    }
                }
                break;

            case 1:
                ProgressDialog progressDialog2 = Player.loadingDialog;
                Player player2 = (Player) host;
                JsonElement tvElement = JsonParser.parseString(response);

                // Same flow as action 0 with three differences: the subtitle has no quotes, the
                // type code is kept on player2.contentTypeCode, and an existing resume row is only
                // looked up, never updated.
                if (tvElement instanceof JsonObject) {
                    JsonObject tvRoot = tvElement.getAsJsonObject();

                    String tvContentTitle = tvRoot.get("name").getAsString();
                    ((TextView) callbackView).setText(tvContentTitle);
                    messageView.setText((String) value1);

                    String tvDateReleased = "";
                    if (!tvRoot.get("release_date").getAsString().equals("")) {
                        tvDateReleased = tvRoot.get("release_date").getAsString();
                    }

                    player2.contentTypeCode = tvRoot.get("type").getAsInt();
                    player2.resumeDatabase = ResumeContentDatabase.getInstance(player2.getApplicationContext());
                    int resumeId2 = player2.resumeDatabase.resumeContentDao().getIdByContentId(player2.contentId);

                    if (resumeId2 == 0) {
                        player2.resumeDatabase.resumeContentDao().insert(new ResumeContent(0, player2.contentId, player2.sourceType, (String) value2, tvRoot.get("poster").getAsString(), tvRoot.get("name").getAsString(), tvDateReleased, 0L, 0L, ((Intent) value3).getExtras().getString("Content_Type"), player2.contentTypeCode));
                        player2.resumeId = player2.resumeDatabase.resumeContentDao().getIdByContentId(player2.contentId);
                    } else {
                        player2.resumeId = player2.resumeDatabase.resumeContentDao().getIdByContentId(player2.contentId);
                    }

                    String tvUserData = player2.userData;
                    if (tvUserData != null) {
                        HashUtils.sendViewEvent(player2.context, String.valueOf(player2.userId), tvRoot.get("id").getAsInt(), 2, AppConfig.apiKey);
                    } else {
                        String tvAndroidId = Settings.Secure.getString(player2.getContentResolver(), Settings.Secure.ANDROID_ID);
                        HashUtils.sendViewEvent(player2.context, tvAndroidId, tvRoot.get("id").getAsInt(), 2, AppConfig.apiKey);
                    }
                }
                break;

            default:
                LoginSignup activity = (LoginSignup) host;
                // The reply is matched as an exact, case-sensitive string; any text not listed
                // falls to the generic error, the same message as "Invalid Request".
                switch (response) {
                    case "valid Code":
                        Dialog dialog2 = (Dialog) callbackView;
                        dialog2.dismiss();

                        // Joins the four single-digit boxes in order, so boxes holding 4, 7, 0 and
                        // 9 give "4709", which is passed on to the new-password step.
                        String newCode = ((EditText) messageView).getText().toString() +
                                ((EditText) value1).getText().toString() +
                                ((EditText) value2).getText().toString() +
                                ((EditText) value3).getText().toString();

                        // A fresh new-password dialog is built on each success; its next button
                        // gets both password fields, the host, this dialog and the code.
                        Dialog optionsDialog = new Dialog(activity);
                        optionsDialog.setContentView(R.layout.new_password);
                        optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        EditText newPassword1 = optionsDialog.findViewById(R.id.newPassword1);
                        EditText newPassword2 = optionsDialog.findViewById(R.id.newPassword2);

                        optionsDialog.findViewById(R.id.nextBtn).setOnClickListener(new ActionClickListener(newPassword1, newPassword2, activity, optionsDialog, newCode));
                        optionsDialog.show();
                        break;
                    case "Invalid Request":
                        AlertHelper.error(activity, "Something Went Wrong!").show();
                        break;
                    case "Used Code":
                        AlertHelper.warning(activity, "Code already Used!").show();
                        break;
                    case "Expired":
                        AlertHelper.warning(activity, "Code already Expired!").show();
                        break;
                    default:
                        AlertHelper.error(activity, "Something Went Wrong!").show();
                        break;
                }
                break;
        }
    }
}
