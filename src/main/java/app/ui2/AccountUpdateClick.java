/*
 * Starts an account update when its view is tapped. The tapped view is hidden and the progress bar
 * shown, then a RegisterRequest carrying the user id and the three input fields is added to the
 * shared request queue for the updateAccount endpoint. Success goes to MultiTypeCallback and
 * failure to AccountUpdateErrorListener, and both are handed the progress bar and the hidden view.
 */
package app.ui2;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import app.dispatch.MultiTypeCallback;
import app.config.AppConfig;
import network.NetworkManager;

public final class AccountUpdateClick implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final ProgressBar progressBar;
    public final int userId;
    public final EditText nameInput, emailInput, passwordInput;

    public AccountUpdateClick(SettingsFragment fragment, ProgressBar progressBar, int userId,
                               EditText nameInput, EditText emailInput, EditText passwordInput) {
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.userId = userId;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
    }

    @Override
    public final void onClick(View view) {
        // Hiding the clicked view before queuing keeps it from being tapped again while the
        // request is in flight.
        view.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // The endpoint is AppConfig.apiUrl with updateAccount appended directly, with no separator
        // added, so apiUrl must already end with the path separator.
        NetworkManager.getRequestQueue(fragment.context).add(new RegisterRequest(
                AppConfig.apiUrl + "updateAccount",
                new MultiTypeCallback(fragment, progressBar, view, 7),
                new AccountUpdateErrorListener(progressBar, view, 3),
                userId, nameInput, emailInput, passwordInput));
    }
}
