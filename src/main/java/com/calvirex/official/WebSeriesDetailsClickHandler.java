/*
 * Handles clicks on the WebSeries details screen, using the int type given at construction to pick
 * the action. The actions close the screen, hide or toggle the comments panel, show two help
 * dialogs, open login, play the trailer, toggle the favourite over the network, share a text and
 * open a report dialog. Several actions read fields that WebSeriesDetailsResponseHandler type 0
 * fills from the details reply, such as trailerUrl, seriesId and title. The report dialog and its
 * login snackbar create further instances of this class for types 2, 3 and 4.
 */
package com.calvirex.official;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.adapter.DismissDialogListener;
import app.config.AppConfig;
import app.dispatch.ErrorHandler;
import network.NetworkManager;
import app.ui.CustomSnackbar;
import com.android.volley.Request;

public final class WebSeriesDetailsClickHandler implements View.OnClickListener {
    /**
     * Values 0 to 9 have their own cases. Any other value hides the comments panel, the same as
     * type 1.
     */
    public final int type;
    public final WebSeriesDetails webSeriesDetails;

    public WebSeriesDetailsClickHandler(WebSeriesDetails webSeriesDetails, int type) {
        this.type = type;
        this.webSeriesDetails = webSeriesDetails;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int defaultValue = WebSeriesDetails.DEFAULT_INT;
        WebSeriesDetails webSeriesDetails = this.webSeriesDetails;
        switch (this.type) {
            case 0:
                webSeriesDetails.finish();
                return;
            case 1:
                webSeriesDetails.animateViewVisibility(false);
                return;
            case 2: {
                // Types 2 and 3 are wired by type 8 to the help buttons inside the report dialog.
                // Each shows only an informational dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(webSeriesDetails).setTitle("Can't Find What You're Looking For?");
                builder.setMessage("Looking for a movie, TV show, or even a song that's not available? \n\nYou can request it anytime by going to More \u2192 Request. \n\nWe'll do our best to add it as soon as possible!\n\n");
                builder.create();
                builder.show();
                return;
            }
            case 3: {
                AlertDialog.Builder builder = new AlertDialog.Builder(webSeriesDetails).setTitle("Posters Not Loading?");
                builder.setMessage("If posters or thumbnails aren't displaying correctly, go to:\n\nMore \u2192 Settings \u2192 Default Image API\n\nThen select **EF Proxy** and try again.\n\nThis usually fixes the issue.");
                builder.create();
                builder.show();
                return;
            }
            case 4:
                // Type 4 is the Login action of the snackbar that type 8 shows when no user is
                // signed in.
                webSeriesDetails.startActivity(new Intent(webSeriesDetails, LoginSignup.class));
                return;
            case 5:
                // An empty trailerUrl means the details reply carried an empty youtube_trailer
                // value, so no player is opened.
                if (webSeriesDetails.trailerUrl.equals("")) {
                    return;
                }
                Intent intent = new Intent(webSeriesDetails, TrailerPlayer.class);
                intent.putExtra("Trailer_URL", webSeriesDetails.trailerUrl);
                webSeriesDetails.startActivity(intent);
                return;
            case 6:
                // isFavourite holds the favourite state. True sends REMOVE and false sends SET.
                // Each reply goes to its own response type (1 or 5), which updates the flag and
                // the star. The flag must be set before this click, because unboxing a null
                // Boolean throws.
                if (webSeriesDetails.isFavourite.booleanValue()) {
                    // The URL joins apiUrl, favourite/REMOVE/, userKey, /WebSeries/ and seriesId.
                    // With userKey abc and seriesId 42 it ends in
                    // favourite/REMOVE/abc/WebSeries/42. The flag changes only when the reply
                    // arrives, so a second tap before then sends the same request again.
                    NetworkManager.getRequestQueue(webSeriesDetails).add(new ApiKeyRequest(Request.Method.GET, AppConfig.apiUrl + "favourite/REMOVE/" + webSeriesDetails.userKey + "/WebSeries/" + webSeriesDetails.seriesId, new WebSeriesDetailsResponseHandler(webSeriesDetails, 1), new ErrorHandler(24), 7));
                    return;
                } else {
                    NetworkManager.getRequestQueue(webSeriesDetails).add(new ApiKeyRequest(Request.Method.GET, AppConfig.apiUrl + "favourite/SET/" + webSeriesDetails.userKey + "/WebSeries/" + webSeriesDetails.seriesId, new WebSeriesDetailsResponseHandler(webSeriesDetails, 5), new ErrorHandler(24), 12));
                    return;
                }
            case 7:
                // title comes from the details reply, and contentId is appended to the link in the
                // text.
                String shareText = "Hi ..! I'm Watching " + webSeriesDetails.title
                        + "\nWatch it now on Streamora\nhttps://streamora.example/series/" + webSeriesDetails.contentId;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, webSeriesDetails.getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                // The chooser asks the user to pick the receiving app each time instead of using a
                // default.
                webSeriesDetails.startActivity(Intent.createChooser(shareIntent, "Share app via"));
                return;
            case 8:
                // A non-null userData is the signed-in test. Only then is the report dialog built,
                // and otherwise a snackbar offers a Login action that runs type 4.
                if (webSeriesDetails.userData != null) {
                    Dialog dialog = new Dialog(webSeriesDetails);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.movie_report);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(true);
                    ((ImageView) dialog.findViewById(R.id.__ImageView__Close)).setOnClickListener(new DismissDialogListener(dialog, 5));
                    EditText titleField = (EditText) dialog.findViewById(R.id.__EditText__Title);
                    // The title field is prefilled with the series name. ActionClickListener2 type
                    // 1 receives both fields and the dialog when Send is pressed.
                    titleField.setText(webSeriesDetails.title);
                    EditText messageField = (EditText) dialog.findViewById(R.id.__EditText__Message);
                    ((Button) dialog.findViewById(R.id.__EditText__Send)).setOnClickListener(new ActionClickListener2(webSeriesDetails, dialog, titleField, messageField, 1));
                    // The help buttons may be absent from the layout, in which case findViewById
                    // returns null, so each one is wired only if it was found.
                    View firstHelpButton = dialog.findViewById(R.id.__EditText__Button1);
                    View secondHelpButton = dialog.findViewById(R.id.__EditText__Button2);
                    if (firstHelpButton != null) {
                        firstHelpButton.setOnClickListener(new WebSeriesDetailsClickHandler(webSeriesDetails, 2));
                    }
                    if (secondHelpButton != null) {
                        secondHelpButton.setOnClickListener(new WebSeriesDetailsClickHandler(webSeriesDetails, 3));
                    }
                    dialog.show();
                    return;
                }
                CustomSnackbar snackbar = CustomSnackbar.make(webSeriesDetails.rootLayout, CustomSnackbar.LENGTH_SHORT, "Login to Report Content!");
                snackbar.setAction("Login", new WebSeriesDetailsClickHandler(webSeriesDetails, 4));
                snackbar.enqueue();
                return;
            case 9:
                // Toggles the comments section; loads comments when it becomes visible
                if (webSeriesDetails.findViewById(R.id.comments_panel).getVisibility() == View.GONE) {
                    webSeriesDetails.animateViewVisibility(true);
                    // Comments are requested again each time the panel opens, and closing it sends
                    // nothing.
                    webSeriesDetails.loadComments();
                    return;
                }
                webSeriesDetails.animateViewVisibility(false);
                return;
            default:
                webSeriesDetails.animateViewVisibility(false);
                return;
        }
    }
}
