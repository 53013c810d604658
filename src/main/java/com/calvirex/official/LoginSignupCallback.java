/*
 * Handles the Volley replies for the login and sign-up requests, with one class serving every
 * request. The int type fixed at construction picks the behaviour, and the same instance acts as
 * both the success and the error listener. Errors only clear the loading state, and types 0 and 6
 * also show a generic alert. A successful reply is parsed as JSON and its Status text is matched
 * against known messages. On success the raw reply goes to saveSession, Splash is started and the
 * LoginSignup screen is finished, and each branch ends by turning the loading indicator off.
 */
package com.calvirex.official;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import alerts.AlertHelper;

public final class LoginSignupCallback implements Response.ErrorListener, Response.Listener<String> {
    /**
     * Chooses the branch: 3 is a registration reply, 5 is a login reply, and any other value uses
     * the registration path that also knows the disposable-email status.
     */
    public final int type;
    public final LoginSignup loginSignup;

    public LoginSignupCallback(LoginSignup loginSignup, int type) {
        this.type = type;
        this.loginSignup = loginSignup;
    }

    /**
     * Every type turns loading off, so the form becomes usable again. Only types 0 and 6 tell the
     * user, and the others fail without a message.
     */
    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError errorResponse) {
        LoginSignup loginSignup = this.loginSignup;
        switch (this.type) {
            case 0:
                loginSignup.loadingHelper.setLoading(false);
                AlertHelper.error(loginSignup.activity, "Something Went Wrong!").show();
                return;
            case 1:
                loginSignup.loadingHelper.setLoading(false);
                return;
            case 2:
                loginSignup.loadingHelper.setLoading(false);
                return;
            case 4:
                loginSignup.loadingHelper.setLoading(false);
                return;
            case 6:
                loginSignup.loadingHelper.setLoading(false);
                AlertHelper.error(loginSignup.activity, "Something Went Wrong!").show();
                return;
            case 8:
                loginSignup.loadingHelper.setLoading(false);
                return;
            case 9:
                loginSignup.loadingHelper.setLoading(false);
                return;
            default:
                loginSignup.loadingHelper.setLoading(false);
                return;
        }
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String response) {
        String quotedStatus;
        String status;
        int statusCase;
        int defaultValue = LoginSignup.DEFAULT_INT;
        LoginSignup loginSignup = this.loginSignup;
        switch (this.type) {
            case 3: {
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                // toString on a JSON string keeps its quotes, so substring(1, length - 1) strips
                // them. For example, "Successful" with quotes, 12 characters, becomes Successful,
                // 10 characters.
                quotedStatus = jsonObject.get("Status").toString();
                status = quotedStatus.substring(1, quotedStatus.length() - 1);
                // The text is first mapped to a code and then acted on. An unknown text gives -1,
                // which matches no case below, so only the loading state is cleared.
                switch (status) {
                    case "Something Went Wrong!":
                        statusCase = 0;
                        break;
                    case "Email Already Regestered":
                        statusCase = 1;
                        break;
                    case "Successful":
                        statusCase = 2;
                        break;
                    default:
                        statusCase = -1;
                        break;
                }
                LoginSignup activity = loginSignup.activity;
                switch (statusCase) {
                    case 0:
                        AlertHelper.error(activity, "Something Went Wrong!").show();
                        break;
                    case 1:
                        AlertHelper.error(activity, "Email Already Regestered").show();
                        break;
                    case 2:
                        AlertHelper.success(activity, "Registered Successfully.").show();
                        // saveSession is handed the whole raw reply, not just the status. finish()
                        // after starting Splash removes this screen from the back stack.
                        loginSignup.saveSession(response);
                        loginSignup.startActivity(new Intent(loginSignup, Splash.class));
                        loginSignup.finish();
                        break;
                }
                loginSignup.loadingHelper.setLoading(false);
                return;
            }
            case 5: {
                response.equals("");
                // A bare invalid reply is not JSON, so it is swapped for an object with an empty
                // Status before parsing. That gives quotedStatus as two quote marks and status as
                // the empty string, and the invalid flag below then picks the Invalid Request
                // alert.
                JsonObject jsonObject = new Gson().fromJson(response.equals("invalid") ? "{\"Status\":\"\"}" : response, JsonObject.class);
                quotedStatus = jsonObject.get("Status").toString();
                status = quotedStatus.substring(1, quotedStatus.length() - 1);
                boolean invalid = response.equals("invalid");
                LoginSignup activity = loginSignup.activity;
                // The invalid check comes first, because the substituted empty status would
                // otherwise fall to the generic alert.
                if (invalid) {
                    AlertHelper.error(activity, "Invalid Request.").show();
                } else if (status.equals("Successful")) {
                    AlertHelper.success(activity, "Logged in Successfully.").show();
                    loginSignup.saveSession(response);
                    loginSignup.startActivity(new Intent(loginSignup, Splash.class));
                    loginSignup.finish();
                } else if (status.equals("Invalid Credential")) {
                    AlertHelper.error(activity, "Invalid Credential.").show();
                } else {
                    AlertHelper.error(activity, "Something Went Wrong!").show();
                }
                loginSignup.loadingHelper.setLoading(false);
                return;
            }
            // Used for every type except 3 and 5. Its status set is the same as type 3's plus the
            // disposable-email rejection, and the codes are numbered differently.
            default: {
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                quotedStatus = jsonObject.get("Status").toString();
                status = quotedStatus.substring(1, quotedStatus.length() - 1);
                switch (status) {
                    case "Disposable Emails are not allowed":
                        statusCase = 0;
                        break;
                    case "Something Went Wrong!":
                        statusCase = 1;
                        break;
                    case "Email Already Regestered":
                        statusCase = 2;
                        break;
                    case "Successful":
                        statusCase = 3;
                        break;
                    default:
                        statusCase = -1;
                        break;
                }
                LoginSignup activity = loginSignup.activity;
                switch (statusCase) {
                    case 0:
                        AlertHelper.error(activity, "Disposable Emails are not allowed!").show();
                        break;
                    case 1:
                        AlertHelper.error(activity, "Something Went Wrong!").show();
                        break;
                    case 2:
                        AlertHelper.error(activity, "Email Already Regestered").show();
                        break;
                    case 3:
                        AlertHelper.success(activity, "Registered Successfully.").show();
                        loginSignup.saveSession(response);
                        loginSignup.startActivity(new Intent(loginSignup, Splash.class));
                        loginSignup.finish();
                        break;
                }
                // Loading is cleared after the alert and navigation, even after finish() has been
                // called.
                loginSignup.loadingHelper.setLoading(false);
                return;
            }
        }
    }
}
