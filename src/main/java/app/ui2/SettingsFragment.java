/*
 * Builds the More tab of Home. It reads the signed-in account from the "UserData" JSON in the
 * "SharedPreferences" file, fills the account name and email, and routes every card tap through
 * one onClick switch. Cards that need no account act first, and the account cards fall behind a
 * login check. The settings card's handler is rebuilt whenever the default home changes, so the
 * dialog always opens with the latest choice. The language, account-update and report dialogs are
 * built fresh on each tap and hand their buttons to listener objects that keep a reference back to
 * this fragment for its context, prefs and userId.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.calvirex.official.AllGenre;
import com.calvirex.official.Downloads;
import com.calvirex.official.Favorites;
import com.calvirex.official.HomeSelectionListener;
import com.calvirex.official.LoginSignup;
import com.calvirex.official.PrivecyPolicy;
import com.calvirex.official.R;
import com.calvirex.official.Subscription;
import com.calvirex.official.TermsAndConditions;
import com.calvirex.official.UpcomingActivity;
import com.calvirex.official.utils.CloseButtonListener;
import com.calvirex.official.utils.DownloadManagerHelper;
import com.calvirex.official.utils.LoadingDialog;
import com.calvirex.official.utils.QualityPickerDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.tonyodev.fetch2.Fetch;

import alerts.AlertHelper;
import app.config.AppConfig;
import app.dispatch.ErrorHandler;
import app.status.callback.TypedWrapper;
import app.ui.ClickHandler;
import com.calvirex.official.ApiKeyRequest;
import network.NetworkManager;

/**
 * The "More" tab of Home: the settings dialog (ClickHandler 11), the language picker
 * (LanguageSelectClick, ClickHandler 12), the signed-in account (update, report, content request,
 * log out) and the screens that have no tab of their own.
 */
public class SettingsFragment extends Fragment implements HomeSelectionListener, View.OnClickListener {
    /**
     * Language codes in the same order as the seven option rows of the language dialog; index i in
     * showLanguageDialog pairs LANGUAGES[i] with options[i] and labels[i].
     */
    public static final String[] LANGUAGES = {"en", "hi", "bn", "es", "ru", "tr", "zh"};

    public Context context;
    public Context appContext;
    /** The app's settings (default SharedPreferences). */
    public TypedWrapper prefs;
    /** The downloads' engine; the Wi-Fi-only switch sets its network type. */
    public Fetch fetch;
    /**
     * The notification and network switches are declared here but never set or read in this class.
     */
    public SwitchCompat blockNotificationsSwitch;
    public SwitchCompat networkSwitch;
    /** The language picked in the language dialog, stored by its confirm button. */
    public String language;
    /**
     * Created in onCreateView and shown by the random-content card; the SessionCallback that
     * handles the reply receives this fragment.
     */
    public LoadingDialog loader;
    /** The signed-in account as stored at sign-in (null for a guest) and its ID. */
    public String userData;
    /**
     * Stays 0 for a guest, since it is only set when UserData exists.
     */
    public int userId;
    /**
     * Kept so setDefaultHome can reach the settings card again after the view is built.
     */
    public View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.appContext = context.getApplicationContext();
        // onAttach runs before onCreateView, so context, prefs and fetch are ready by the time the
        // view and its listeners are built.
        this.prefs = new TypedWrapper(context, 21);
        // The downloads' engine (namespace "DownloadList", as the downloads screens build it)
        this.fetch = DownloadManagerHelper.getFetch(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        this.rootView = view;
        this.loader = new LoadingDialog(this.context);
        // Null means no one is signed in; the account cards and the subscription card test this
        // value later.
        this.userData = this.context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).getString("UserData", null);
        if (this.userData != null) {
            JsonObject user = new Gson().fromJson(this.userData, JsonObject.class);
            // The stored JSON must hold "ID", "Name" and "Email"; the same object is parsed again
            // in showAccountDialog to prefill the form.
            this.userId = user.get("ID").getAsInt();
            ((TextView) view.findViewById(R.id.txtAccountName)).setText(user.get("Name").getAsString());
            ((TextView) view.findViewById(R.id.txtAccountEmail)).setText(user.get("Email").getAsString());
        }
        // The default home may be null when none was ever saved; the null is passed on to
        // ClickHandler 11 as it is.
        setDefaultHome(this.context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getString("default_home", null));
        int[] cards = {R.id.cardLanguage, R.id.cardFavorites, R.id.cardUpcoming, R.id.cardGenres, R.id.cardDownloads,
                R.id.cardSubscription, R.id.cardSupport, R.id.cardRandom, R.id.cardUpdateAccount, R.id.cardRequestContent,
                R.id.cardReportProblem, R.id.cardTerms, R.id.cardPrivacy, R.id.cardLogout};
        // One listener (this fragment) serves all fourteen cards; onClick tells them apart by view
        // ID.
        for (int card : cards) {
            view.findViewById(card).setOnClickListener(this);
        }
        return view;
    }

    /** The settings card opens the settings dialog with the current default home. */
    public void setDefaultHome(String defaultHome) {
        // Setting a new ClickHandler replaces the old one, which is how onHomeSelected makes the
        // next opening of the dialog show the new value.
        this.rootView.findViewById(R.id.cardSettings).setOnClickListener(new ClickHandler(this, defaultHome, 11));
    }

    /** A default home was chosen in DefaultHomeDialogFragment; it applies from the next launch. */
    @Override
    public void onHomeSelected(String selectedHome) {
        setDefaultHome(selectedHome);
        // Only "movies" gets the Movies & TV Shows label; any other value, null included, is
        // reported as Music.
        AlertHelper.success(this.context, "Default home saved: " + ("movies".equals(selectedHome) ? "Movies & TV Shows" : "Music")).show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cardLanguage) {
            showLanguageDialog();
        } else if (id == R.id.cardFavorites) {
            startActivity(new Intent(this.context, Favorites.class));
        } else if (id == R.id.cardUpcoming) {
            startActivity(new Intent(this.context, UpcomingActivity.class));
        } else if (id == R.id.cardGenres) {
            startActivity(new Intent(this.context, AllGenre.class));
        } else if (id == R.id.cardDownloads) {
            startActivity(new Intent(this.context, Downloads.class));
        } else if (id == R.id.cardSubscription) {
            // Guests are sent to sign in instead of the plans screen.
            startActivity(new Intent(this.context, this.userData != null ? Subscription.class : LoginSignup.class));
        } else if (id == R.id.cardSupport) {
            new SupportDialogFragment().show(getChildFragmentManager(), "support");
        } else if (id == R.id.cardRandom) {
            // The loader is shown before the request goes out; the SessionCallback is passed as
            // both the reply and the error listener, so both paths go through one object.
            this.loader.setLoading(true);
            SessionCallback callback = new SessionCallback(this);
            NetworkManager.getRequestQueue(this.context).add(new ApiKeyRequest(Request.Method.GET, AppConfig.apiUrl + "getRandomContent", callback, callback, 0));
        } else if (id == R.id.cardTerms) {
            startActivity(new Intent(this.context, TermsAndConditions.class));
        } else if (id == R.id.cardPrivacy) {
            startActivity(new Intent(this.context, PrivecyPolicy.class));
        } else if (this.userData == null) {
            // The account entries need a signed-in user
            AlertHelper.make(this.context, "Please Login First!").show();
            // Every card id not matched above reaches this branch only for a guest, so the account
            // cards below always run with userData set.
            startActivity(new Intent(this.context, LoginSignup.class));
        } else if (id == R.id.cardUpdateAccount) {
            showAccountDialog();
        } else if (id == R.id.cardRequestContent) {
            showReportDialog(0);
        } else if (id == R.id.cardReportProblem) {
            showReportDialog(1);
        } else if (id == R.id.cardLogout) {
            // The positive action runs SessionCallback on confirm; Cancel uses CloseButtonListener
            // 12.
            QualityPickerDialog dialog = new QualityPickerDialog(getActivity());
            dialog.title = "Logout?";
            dialog.message = "You will need to sign in again.";
            dialog.setPositiveAction("Logout", 0, new SessionCallback(this));
            dialog.negativeText = "Cancel";
            dialog.negativeListener = new CloseButtonListener(12);
            dialog.show();
        }
    }

    /** The language picker: the current language is marked, the button stores the choice. */
    private void showLanguageDialog() {
        Dialog dialog = new Dialog(this.context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_language);
        LinearLayout[] options = {dialog.findViewById(R.id.optionEn), dialog.findViewById(R.id.optionHi),
                dialog.findViewById(R.id.optionBn), dialog.findViewById(R.id.optionEs), dialog.findViewById(R.id.optionRu),
                dialog.findViewById(R.id.optionTr), dialog.findViewById(R.id.optionZh)};
        TextView[] labels = {dialog.findViewById(R.id.labelEn), dialog.findViewById(R.id.labelHi),
                dialog.findViewById(R.id.labelBn), dialog.findViewById(R.id.labelEs), dialog.findViewById(R.id.labelRu),
                dialog.findViewById(R.id.labelTr), dialog.findViewById(R.id.labelZh)};
        TextView title = dialog.findViewById(R.id.languageTitle);
        TextView subtitle = dialog.findViewById(R.id.languageSubtitle);
        // Ends up as the listener of the stored language, or of the first row when the stored
        // value matches none of LANGUAGES.
        LanguageSelectClick current = null;
        String stored = this.prefs.getString("appLanguage");
        for (int i = 0; i < options.length; i++) {
            // Every listener gets all seven rows and labels plus the title and subtitle, so any
            // one of them can restyle the whole set when tapped.
            LanguageSelectClick click = new LanguageSelectClick(this, options[0], options[1], options[2], options[3],
                    options[4], options[5], options[6], labels[0], labels[1], labels[2], labels[3], labels[4], labels[5],
                    labels[6], title, subtitle, i);
            options[i].setOnClickListener(click);
            // For example, with "ru" stored, i = 0 picks English as the fallback and i = 4 then
            // replaces it with Russian; with nothing stored, English stays.
            if (LANGUAGES[i].equals(stored) || (current == null && i == 0)) {
                current = click;
            }
        }
        // Runs the chosen listener's own click once, so the dialog opens with the current language
        // already marked.
        current.onClick(options[current.languageIndex]);
        // The confirm button is ClickHandler 12, which receives the dialog as well.
        dialog.findViewById(R.id.languageConfirm).setOnClickListener(new ClickHandler(this, dialog, 12));
        dialog.show();
    }

    /** Account update: name, email and the current password (AccountUpdateClick). */
    private void showAccountDialog() {
        Dialog dialog = new Dialog(this.context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_update_account);
        // Parsed from the stored JSON so the form starts with the saved name and email; the
        // password field starts empty.
        JsonObject user = new Gson().fromJson(this.userData, JsonObject.class);
        EditText name = dialog.findViewById(R.id.txtfield_1);
        EditText email = dialog.findViewById(R.id.txtfield_2);
        EditText password = dialog.findViewById(R.id.txtfield_3);
        name.setText(user.get("Name").getAsString());
        email.setText(user.get("Email").getAsString());
        ProgressBar progressBar = dialog.findViewById(R.id.accountProgress);
        // The listener gets userId and the three fields and reads them only when tapped, so it
        // sends whatever was typed by then.
        dialog.findViewById(R.id.accountUpdateButton).setOnClickListener(
                new AccountUpdateClick(this, progressBar, this.userId, name, email, password));
        dialog.show();
    }

    /** Kind 0 asks for content (createRequest), 1 reports a problem (createReport). */
    private void showReportDialog(int kind) {
        Dialog dialog = new Dialog(this.context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_report);
        ((TextView) dialog.findViewById(R.id.reportHeading)).setText(kind == 0 ? "Request Content" : "Report a Problem");
        EditText title = dialog.findViewById(R.id.reportTitle);
        EditText description = dialog.findViewById(R.id.reportDescription);
        MaterialSpinner type = dialog.findViewById(R.id.reportType);
        // The spinner's choices depend on kind: two content types for a request, four problem
        // types for a report.
        if (kind == 0) {
            type.setItems("Movie", "Web Series");
        } else {
            type.setItems("Video not playing", "Wrong information", "Subtitles", "Other");
        }
        // The dialog is passed along so the reply's ReportResultCallback receives the same dialog.
        dialog.findViewById(R.id.reportSubmit).setOnClickListener(new ReportSubmitClick(this, dialog, title, description, type, kind));
        dialog.show();
    }

    /** Sends the request or report of the dialog (ReportRequest) and reports the reply (ReportResultCallback). */
    public static final class ReportSubmitClick implements View.OnClickListener {
        public final SettingsFragment fragment;
        public final Dialog dialog;
        public final EditText title;
        public final EditText description;
        public final MaterialSpinner type;
        public final int kind;

        public ReportSubmitClick(SettingsFragment fragment, Dialog dialog, EditText title, EditText description, MaterialSpinner type, int kind) {
            this.fragment = fragment;
            this.dialog = dialog;
            this.title = title;
            this.description = description;
            this.type = type;
            this.kind = kind;
        }

        @Override
        public void onClick(View view) {
            // Kind 0 posts to createRequest; any other kind posts to createReport.
            String url = AppConfig.apiUrl + (this.kind == 0 ? "createRequest" : "createReport");
            // The last argument is the inverse of kind: a content request (kind 0) sends 1 and a
            // problem report sends 0. The fields are passed as views, so ReportRequest reads their
            // text when it builds the body.
            NetworkManager.getRequestQueue(this.fragment.context).add(new ReportRequest(url,
                    new ReportResultCallback(this.fragment, this.dialog, this.kind), new ErrorHandler(15),
                    String.valueOf(this.fragment.userId), this.title, this.description, this.type, this.kind == 0 ? 1 : 0));
        }
    }
}
