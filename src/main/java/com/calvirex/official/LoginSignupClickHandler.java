package com.calvirex.official;

import android.accounts.Account;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import dialogs.OptionsDialog;

public final class LoginSignupClickHandler implements View.OnClickListener {
    public final int mode;
    public final LoginSignup loginSignup;

    public LoginSignupClickHandler(LoginSignup loginSignup, int i) {
        this.mode = i;
        this.loginSignup = loginSignup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LoginSignup loginSignup = this.loginSignup;
        switch (mode) {
            case 0: {
                LoginSignup activity = loginSignup.activity;
                OptionsDialog optionsDialog = new OptionsDialog(activity);
                optionsDialog.setContentView(R.layout.demo_version);
                TextView textView = (TextView) optionsDialog.findViewById(R.id.demoBody);
                optionsDialog.findViewById(R.id.demoViewFullCatalogs).setOnClickListener(new MultiClickListener(textView, activity, optionsDialog));
                optionsDialog.show();
                return;
            }
            case 1: {
                int type = LoginSignup.defaultType;
                GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.n;
                new HashSet();
                new HashMap();
                Preconditions.checkNotNull(googleSignInOptions);
                HashSet scopes = new HashSet(googleSignInOptions.b);
                boolean idTokenRequested = googleSignInOptions.d;
                String serverClientId = googleSignInOptions.j;
                Account account = googleSignInOptions.c;
                String hostedDomain = googleSignInOptions.k;
                HashMap extensions = GoogleSignInOptions.q(googleSignInOptions.l);
                String logSessionId = googleSignInOptions.m;
                Scope scope = GoogleSignInOptions.o;
                scopes.add(scope);
                if (scopes.contains(GoogleSignInOptions.r) && scopes.contains(GoogleSignInOptions.q)) {
                    scopes.remove(GoogleSignInOptions.q);
                }
                if (idTokenRequested && (account == null || !scopes.isEmpty())) {
                    scopes.add(GoogleSignInOptions.p);
                }
                GoogleSignInOptions signInOptions = new GoogleSignInOptions(3, new ArrayList(scopes), account, idTokenRequested, googleSignInOptions.e, googleSignInOptions.i, serverClientId, hostedDomain, extensions, logSessionId);
                loginSignup.googleSignInClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(loginSignup, signInOptions);
                loginSignup.signIn();
                return;
            }
            case 2: {
                int type = LoginSignup.defaultType;
                GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.n;
                new HashSet();
                new HashMap();
                Preconditions.checkNotNull(googleSignInOptions);
                HashSet scopes = new HashSet(googleSignInOptions.b);
                boolean idTokenRequested = googleSignInOptions.d;
                String serverClientId = googleSignInOptions.j;
                Account account = googleSignInOptions.c;
                String hostedDomain = googleSignInOptions.k;
                HashMap extensions = GoogleSignInOptions.q(googleSignInOptions.l);
                String logSessionId = googleSignInOptions.m;
                Scope scope = GoogleSignInOptions.o;
                scopes.add(scope);
                if (scopes.contains(GoogleSignInOptions.r) && scopes.contains(GoogleSignInOptions.q)) {
                    scopes.remove(GoogleSignInOptions.q);
                }
                if (idTokenRequested && (account == null || !scopes.isEmpty())) {
                    scopes.add(GoogleSignInOptions.p);
                }
                GoogleSignInOptions signInOptions = new GoogleSignInOptions(3, new ArrayList(scopes), account, idTokenRequested, googleSignInOptions.e, googleSignInOptions.i, serverClientId, hostedDomain, extensions, logSessionId);
                loginSignup.googleSignInClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(loginSignup, signInOptions);
                loginSignup.signIn();
                return;
            }
            case 3: {
                int type = LoginSignup.defaultType;
                loginSignup.startActivity(new Intent(loginSignup, TermsAndConditions.class));
                return;
            }
            default: {
                int type = LoginSignup.defaultType;
                loginSignup.startActivity(new Intent(loginSignup, PrivecyPolicy.class));
                return;
            }
        }
    }
}
