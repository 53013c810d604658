/*
 * Handles every clickable control of the movie details screen: the actionId given at construction
 * picks the behaviour in onClick, and all data is read from fields of the MovieDetails activity.
 * Some actions only change that screen, such as closing it or showing and hiding the
 * similar-titles grid. Others open dialogs, start other activities, or queue Volley requests
 * through NetworkManager for favourites and downloads. Actions also nest, because the report popup
 * and the login snackbar create further instances with ids 2, 3 and 4, so those ids must keep
 * their meaning.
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

import app.adapter.ApiKeyRequest;
import app.adapter.DismissDialogListener;
import app.config.AppConfig;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.calvirex.official.utils.HashUtils;
import app.dispatch.ErrorHandler;
import network.NetworkManager;
import strings.StringUtils;
import app.ui.CustomSnackbar;

public final class MovieDetailsClickListener implements View.OnClickListener {

    public final MovieDetails activity;
    /**
     * Selects the branch in onClick; any value outside 0 to 12 falls to the default, which hides
     * the similar grid just as 1 does.
     */
    public final int actionId;

    public MovieDetailsClickListener(MovieDetails activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MovieDetails movieDetails = activity;

        switch (actionId) {
            case 0:
                movieDetails.finish();
                return;

            case 1:
                movieDetails.showSimilar(false);
                return;

            case 2:
                // Cases 2 and 3 show fixed help text. The message is set on the builder before
                // create() and show().
                AlertDialog.Builder requestHelpBuilder = new AlertDialog.Builder(movieDetails)
                    .setTitle("Can't Find What You're Looking For?");
                requestHelpBuilder.setMessage(
                    "Looking for a movie, TV show, or even a song that's not available? \n\n" +
                    "You can request it anytime by going to More → Request. \n\n" +
                    "We'll do our best to add it as soon as possible!\n\n");

                requestHelpBuilder.create();
                requestHelpBuilder.show();
                return;

            case 3:
                AlertDialog.Builder posterHelpBuilder = new AlertDialog.Builder(movieDetails)
                    .setTitle("Posters Not Loading?");
                posterHelpBuilder.setMessage(
                    "If posters or thumbnails aren't displaying correctly, go to:\n\n" +
                    "More → Settings → Default Image API\n\n" +
                    "Then select **EF Proxy** and try again.\n\n" +
                    "This usually fixes the issue.");

                posterHelpBuilder.create();
                posterHelpBuilder.show();
                return;

            case 4:
                movieDetails.startActivity(new Intent(movieDetails, LoginSignup.class));
                return;

            case 5:
                // An empty trailerUrl means there is no trailer, so the tap does nothing;
                // otherwise TrailerPlayer receives the URL in the Trailer_URL extra.
                if (!movieDetails.trailerUrl.equals("")) {
                    Intent trailerIntent = new Intent(movieDetails, TrailerPlayer.class);
                    trailerIntent.putExtra("Trailer_URL", movieDetails.trailerUrl);
                    movieDetails.startActivity(trailerIntent);
                }
                return;

            case 6:
                // The current isFavourite flag picks the endpoint: a favourite goes to
                // favourite/REMOVE and is handled in mode 1, and anything else goes to
                // favourite/SET with mode 0. Both URLs use contentId rather than movieId, so user
                // 7 and content 42 give favourite/SET/7/Movie/42.
                if (movieDetails.isFavourite) {
                    NetworkManager.getRequestQueue(movieDetails).add(
                            new ApiKeyRequest(
                                    Request.Method.GET,
                                    AppConfig.apiUrl + "favourite/REMOVE/" + movieDetails.userId + "/Movie/" + movieDetails.contentId,
                                    new MovieDetailsResponseHandler(movieDetails, 1),
                                    new ErrorHandler(15),
                                    18));
                } else {
                    NetworkManager.getRequestQueue(movieDetails).add(
                            new ApiKeyRequest(
                                    Request.Method.GET,
                                    AppConfig.apiUrl + "favourite/SET/" + movieDetails.userId + "/Movie/" + movieDetails.contentId,
                                    new MovieDetailsResponseHandler(movieDetails, 0),
                                    new ErrorHandler(15),
                                    16));
                }
                return;

            case 7:
                // The global playback mode decides the gating: mode 0 asks for a subscription only
                // when accessLevel is 1, mode 1 plays every title, mode 2 requires a subscription
                // for every title, and any other mode does nothing. For example, mode 0 with
                // accessLevel 1 and isSubscribed false shows the premium prompt instead of
                // playing.
                int playbackMode = AppConfig.playbackMode;
                if (playbackMode == 0) {
                    if (movieDetails.accessLevel == 1) {
                        if (movieDetails.isSubscribed) {
                            movieDetails.playMovie(movieDetails.movieId);
                        } else {
                            HashUtils.showPremiumPrompt(movieDetails);
                        }
                    } else {
                        movieDetails.playMovie(movieDetails.movieId);
                    }
                } else if (playbackMode == 1) {
                    movieDetails.playMovie(movieDetails.movieId);
                } else if (playbackMode == 2) {
                    if (movieDetails.isSubscribed) {
                        movieDetails.playMovie(movieDetails.movieId);
                    } else {
                        HashUtils.showPremiumPrompt(movieDetails);
                    }
                }
                return;

            case 8:
                movieDetails.showOverlay(false);
                return;

            case 9:
                // The shared message joins the title with a link ending in movieId, so the link
                // and the played movie refer to the same id.
                String shareText = "Hi ..! I'm Watching " + movieDetails.title
                        + "\nWatch it now on Streamora\nhttps://streamora.example/movie/" + movieDetails.movieId;

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, movieDetails.getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                // Wrapping the intent in a chooser makes the system show the app picker each time
                // rather than using a default share target.
                Intent chooserIntent = Intent.createChooser(shareIntent, "Share app via");
                movieDetails.startActivity(chooserIntent);
                return;

            case 10:
                // Downloads need downloadAccess equal to 1, and any other value ignores the tap.
                // With a known download link the download starts at once; otherwise the video link
                // is hashed and looked up first.
                if (movieDetails.downloadAccess == 1) {
                    if (movieDetails.hasDownloadLink) {
                        movieDetails.startDownload(movieDetails.movieId);
                    } else {
                        int movieId = movieDetails.movieId;
                        // The progress indicator is shown before the lookup starts. The request's
                        // outcome goes to DetailsResponseHandler on success or to
                        // MovieDetailsResponseHandler in mode 4 on error.
                        movieDetails.progress.show(true);

                        String hashedLink = HashUtils.hash(movieDetails.videoLink);
                        // The lookup URL is downloadApiUrl with the hash appended, and
                        // DetailsResponseHandler also receives that hash, the movie id and the
                        // same queue.
                        String requestUrl = StringUtils.concatPair(new StringBuilder(), AppConfig.downloadApiUrl, hashedLink);

                        RequestQueue requestQueue = NetworkManager.getRequestQueue(movieDetails);
                        DetailsResponseHandler detailsResponseHandler =
                            new DetailsResponseHandler(movieDetails, hashedLink, movieId, requestQueue);

                        // A method value of 0 is Volley's GET.
                        StringRequest apiRequest = new ApiKeyRequest(
                                0,
                                requestUrl,
                                detailsResponseHandler,
                                new MovieDetailsResponseHandler(movieDetails, 4),
                                19);
                        // With 50000 ms, 5 retries and the default backoff multiplier of 1, Volley
                        // makes up to six attempts whose timeouts double each time: 50 s, 100 s,
                        // 200 s and so on up to 1600 s.
                        apiRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        requestQueue.add(apiRequest);
                    }
                }
                return;

            case 11:
                // Reporting needs a logged-in user; without currentUser a snackbar offers a Login
                // action that reuses case 4 to open LoginSignup.
                if (movieDetails.currentUser != null) {
                    Dialog dialog = new Dialog(movieDetails);
                    // The title bar must be removed before setContentView.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.hashing_popup);
                    // A transparent window background leaves only the popup layout's own
                    // background showing.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(true);
                    ((ImageView) dialog.findViewById(R.id.closePopup))
                            .setOnClickListener(new DismissDialogListener(dialog, 1));

                    // The link field starts with the movie title and the id field starts empty.
                    // Both fields and the dialog are handed to ActionClickListener2 in mode 0 for
                    // the popup's button.
                    EditText linkEditText = (EditText) dialog.findViewById(R.id.linkEditText);
                    linkEditText.setText(movieDetails.title);
                    EditText idEditText = (EditText) dialog.findViewById(R.id.idEditText);
                    ((Button) dialog.findViewById(R.id.loginButton))
                            .setOnClickListener(new ActionClickListener2(movieDetails, dialog, linkEditText, idEditText, 0));

                    View doodstreamButton = dialog.findViewById(R.id.btn_doodstream);
                    View hexloadButton = dialog.findViewById(R.id.btn_hexload);
                    // These two buttons are wired only if the popup layout contains them, and they
                    // open the same help dialogs as cases 2 and 3.
                    if (doodstreamButton != null) {
                        doodstreamButton.setOnClickListener(new MovieDetailsClickListener(movieDetails, 2));
                    }
                    if (hexloadButton != null) {
                        hexloadButton.setOnClickListener(new MovieDetailsClickListener(movieDetails, 3));
                    }
                    dialog.show();
                } else {
                    CustomSnackbar snackbar = CustomSnackbar.make(movieDetails.rootView, CustomSnackbar.LENGTH_SHORT,
                            "Login to Report Content!");
                    snackbar.setAction("Login",
                            new MovieDetailsClickListener(movieDetails, 4));
                    snackbar.enqueue();
                }
                return;

            case 12:
                // The first tap shows the grid and loads similar titles, and the next tap hides
                // it.
                if (movieDetails.findViewById(R.id.similarGridView).getVisibility() == View.GONE) {
                    movieDetails.showSimilar(true);
                    movieDetails.loadSimilar();
                } else {
                    movieDetails.showSimilar(false);
                }
                return;

            default:
                movieDetails.showSimilar(false);
                return;
        }
    }
}
