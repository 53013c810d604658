/*
 * Handles clicks for several views on the LoginSignup screen, with mode choosing the action. Mode
 * 0 opens the demo dialog and wires its catalog button to a MultiClickListener. Modes 1 and 2 both
 * build Google sign-in options that request the email, store the client on loginSignup and start
 * sign-in. Mode 3 opens TermsAndConditions, and any other mode opens PrivecyPolicy.
 */
package com.calvirex.official;

import android.accounts.Account;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class LoginSignupClickHandler implements View.OnClickListener {
    public final int mode;
    public final LoginSignup loginSignup;

    public LoginSignupClickHandler(LoginSignup loginSignup, int mode) {
        this.mode = mode;
        this.loginSignup = loginSignup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LoginSignup loginSignup = this.loginSignup;
        switch (mode) {
            case 0: {
                LoginSignup activity = loginSignup.activity;
                // The dialog is built on loginSignup.activity rather than the field itself, and
                // that reference also goes to the button's listener.
                Dialog optionsDialog = new Dialog(activity);
                optionsDialog.setContentView(R.layout.demo_version);
                TextView textView = (TextView) optionsDialog.findViewById(R.id.demoBody);
                // demo_version must contain demoViewFullCatalogs, or findViewById returns null and
                // this line throws NullPointerException.
                optionsDialog.findViewById(R.id.demoViewFullCatalogs).setOnClickListener(new MultiClickListener(textView, activity, optionsDialog));
                optionsDialog.show();
                return;
            }
            case 1: {
                int type = LoginSignup.defaultType;
                GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
                // The client is stored on loginSignup before signIn is called, so any read of that
                // field during the call finds this new client.
                loginSignup.googleSignInClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(loginSignup, signInOptions);
                loginSignup.signIn();
                return;
            }
            // Mode 2 does exactly what mode 1 does.
            case 2: {
                int type = LoginSignup.defaultType;
                GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
                loginSignup.googleSignInClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(loginSignup, signInOptions);
                loginSignup.signIn();
                return;
            }
            case 3: {
                int type = LoginSignup.defaultType;
                loginSignup.startActivity(new Intent(loginSignup, TermsAndConditions.class));
                return;
            }
            // Any mode other than 0 to 3, including negative values, lands here.
            default: {
                int type = LoginSignup.defaultType;
                loginSignup.startActivity(new Intent(loginSignup, PrivecyPolicy.class));
                return;
            }
        }
    }
}
