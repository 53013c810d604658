/*
 * Routes a click on a list row to one of fifteen switch branches chosen by the action code. A
 * branch may open a details screen through an Intent, remove a resume entry, start or resolve a
 * download, or queue a live-TV details request. host is cast to the adapter class that the action
 * expects, and position indexes that adapter's list at click time, so the pair must match the
 * adapter that created the listener. The listener keeps no state beyond its three final fields.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.calvirex.official.AllGenre;
import com.calvirex.official.ApiRequest;
import com.calvirex.official.GenreDetails;
import com.calvirex.official.LiveTvGenreDetailsActivity;
import com.calvirex.official.MovieDetails;
import com.calvirex.official.TrailerPlayer;
import com.calvirex.official.UpcomingActivity;
import com.calvirex.official.WebSeriesDetails;
import com.calvirex.official.db.resume_content.ResumeContentDatabase;
import com.calvirex.official.networkDetailsActivity;
import com.calvirex.official.utils.DownloadManagerHelper;
import com.calvirex.official.utils.HashUtils;

import app.config.AppConfig;
import network.NetworkManager;
import app.dispatch.ErrorHandler;
import app.callback.SubscriptionListener;
import app.request.DownloadRequest;
import app.download.DownloadCallback;
import app.model.DownloadItem;
import model.GenreItem;
import model.LiveChannelItem;
import model.LiveChannelItem2;
import app.model.MovieItem;
import model.LogoItem;
import model.PosterItem;
import model.TrailerItem;
import app.model.WebSeriesItem;
import model.ResumeItem;
import app.ui.CustomSnackbar;
import app.ui2.ListFragment;

/**
 * Click handler shared by several adapters; {@code action} selects what a click
 * on the item at {@code position} does.
 */
public final class ItemClickListener2 implements View.OnClickListener {
	
	/**
	 * Selects the branch in onClick. Values 0 through 13 have their own cases; any other value,
	 * negative included, falls to default, which opens a web series from a ContentAdapter3.
	 */
	public final int action;
	/**
	 * Kept as the base type and cast per action to ContentAdapter, ContentAdapter2,
	 * ContentAdapter3, MultiViewAdapter or DownloadServerAdapter. A host of the wrong class for
	 * its action throws ClassCastException on click.
	 */
	public final RecyclerView.Adapter host;
	/**
	 * Fixed at construction, so if the list changed since binding, the click acts on whatever item
	 * now occupies this index.
	 */
	public final int position;

	public ItemClickListener2(RecyclerView.Adapter host, int position, int action) {
		this.action = action;
		this.host = host;
		this.position = position;
	}
	
    /**
     * Each branch rereads host and position and casts again at every use. Only case 1 changes the
     * adapter's list.
     */
    @Override
    public void onClick(final View view){

    	switch (action){
    		case 0:
    		{
				// The adapter's host must be an AllGenre activity, which both builds and starts
				// the Intent carrying the GenreItem's ID and Name extras.
				Intent intent = new Intent(((AllGenre)((ContentAdapter2)host).host), GenreDetails.class);
				intent.putExtra("ID", ((GenreItem)((ContentAdapter2)host).items.get(position)).id);
				intent.putExtra("Name", ((GenreItem)((ContentAdapter2)host).items.get(position)).name);
				((AllGenre)((ContentAdapter2)host).host).startActivity(intent);
    		}
    		break;
    		case 1:
    		{
				// The database row is deleted first, using the item still at position, because
				// removing it from the list afterwards would leave position pointing at the next
				// item.
				ResumeContentDatabase db = ResumeContentDatabase.getDatabase(((MultiViewAdapter)host).context);

				db.resumeContentDao().deleteByContentId(((ResumeItem)((MultiViewAdapter)host).items.get(position)).contentId);
				((MultiViewAdapter)host).items.remove(((ResumeItem)((MultiViewAdapter)host).items.get(position)));
				((MultiViewAdapter)host).notifyDataSetChanged();
				// Visibility of the shared resume section follows the database, not the adapter
				// list: deleting the one remaining row hides it, while deleting one of three keeps
				// it visible.
				if (db.resumeContentDao().getAllResumeContent().isEmpty())
				{
					ListFragment.resumeLayout.setVisibility(View.GONE); 
				}
				else
				{
					ListFragment.resumeLayout.setVisibility(View.VISIBLE);
				}
    		}
    		break;
    		case 2:
    		{
				
				// HashUtils.prepare runs with the adapter context before anything else, and the
				// server-picker dialog is closed whatever type the server turns out to be.
				HashUtils.prepare(((DownloadServerAdapter)host).context);
				((DownloadServerAdapter)host).dialog.dismiss();

				// mp4 and mkv match case-insensitively, so "MP4" also downloads directly; every
				// type checked after these uses exact, case-sensitive equals.
				if (((DownloadItem)((DownloadServerAdapter)(host)).servers.get(position)).type.equalsIgnoreCase("mp4")){

					// The saved name is title, a hyphen, then label: title "Trailer" and label
					// "720p" give "Trailer-720p" with extension mp4. The empty-string argument and
					// the adapter's listener are passed as given.
					DownloadManagerHelper.startDownload(((DownloadServerAdapter)(host)).context,
					                                    ((DownloadServerAdapter)(host)).rootView, ((DownloadItem)((DownloadServerAdapter)(host)).servers.get(position)).title + "-" + ((DownloadItem)((DownloadServerAdapter)(host)).servers.get(position)).label, "mp4",
					                                    ((DownloadItem)((DownloadServerAdapter)(host)).servers.get(position)).url, "", ((DownloadServerAdapter)(host)).listener);
				}
				else if (((DownloadItem)((DownloadServerAdapter)host).servers.get(position)).type.equalsIgnoreCase("mkv")){
					// Same call as the mp4 branch, differing only in the extension argument.
					DownloadManagerHelper.startDownload(((DownloadServerAdapter)(host)).context,
					                                    ((DownloadServerAdapter)(host)).rootView, ((DownloadItem)((DownloadServerAdapter)(host)).servers.get(position)).title + "-" + ((DownloadItem)((DownloadServerAdapter)(host)).servers.get(position)).label, "mkv",
					                                    ((DownloadItem)((DownloadServerAdapter)(host)).servers.get(position)).url, "", ((DownloadServerAdapter)(host)).listener);
				}
				else if (((DownloadItem)((DownloadServerAdapter)(host)).servers.get(position)).type.equals("Youtube")){
           	// Youtube entries go through the API first: the static loading dialog is shown, and
           	// the queued request's response goes to a SubscriptionListener built with this
           	// position and the adapter, while failures go to ErrorHandler(2).
           	DownloadServerAdapter.loadingDialog.show();
				RequestQueue requestQueue=NetworkManager.getRequestQueue(((DownloadServerAdapter)(host)).context);
                String url = AppConfig.apiUrl + "getYoutubeStream";
                    requestQueue.add(new YoutubeStreamRequest((DownloadServerAdapter)(host), url, new SubscriptionListener(position, 1, ((DownloadServerAdapter)(host))), new ErrorHandler(2), position));
                }
				else if (((DownloadItem)((DownloadServerAdapter)host).servers.get(position)).type.equals("DoodStream") || ((DownloadItem)((DownloadServerAdapter)host).servers.get(position)).type.equals("Dropbox") || ((DownloadItem)((DownloadServerAdapter)host).servers.get(position)).type.equals("Fembed") || ((DownloadItem)((DownloadServerAdapter)host).servers.get(position)).type.equals("Facebook") || ((DownloadItem)((DownloadServerAdapter)host).servers.get(position)).type.equals("MediaShore") || ((DownloadItem)((DownloadServerAdapter)host).servers.get(position)).type.equals("MixDrop") || ((DownloadItem)((DownloadServerAdapter)host).servers.get(position)).type.equals("Onedrive") || ((DownloadItem)((DownloadServerAdapter)host).servers.get(position)).type.equals("OKru") || ((DownloadItem)((DownloadServerAdapter)host).servers.get(position)).type.equals("StreamTape") || ((DownloadItem)((DownloadServerAdapter)host).servers.get(position)).type.equals("Twitter") || ((DownloadItem)((DownloadServerAdapter)host).servers.get(position)).type.equals("VK") || ((DownloadItem)((DownloadServerAdapter)host).servers.get(position)).type.equals("Vudeo") || ((DownloadItem)((DownloadServerAdapter)host).servers.get(position)).type.equals("Vimeo") || ((DownloadItem)((DownloadServerAdapter)host).servers.get(position)).type.equals("Voesx") || ((DownloadItem)((DownloadServerAdapter)host).servers.get(position)).type.equals("Yandex") || ((DownloadItem)((DownloadServerAdapter)host).servers.get(position)).type.equals("GoogleDrive") || ((DownloadItem)((DownloadServerAdapter)host).servers.get(position)).type.equals("vidtube")){

                   // Types in this fixed list show the loading dialog and hand off to a
                   // DownloadRequest carrying the three configured resolver endpoints, with a
                   // DownloadCallback that holds the adapter and position.
                   DownloadServerAdapter.loadingDialog.show();
					new DownloadRequest(((DownloadServerAdapter)host).context, AppConfig.resolverPrimary, AppConfig.resolverSecondary, AppConfig.resolverTertiary, new DownloadCallback((DownloadServerAdapter)host, position));
				}
				else{
        
					// Any other type, including "Youtube" or a listed name written in different
					// case, ends here with a short snackbar whose Close action is a SnackbarAction
					// built with 0.
					final CustomSnackbar snackbar = CustomSnackbar.make(((DownloadServerAdapter)host).rootView, CustomSnackbar.LENGTH_SHORT, "No Download Server Avaliable!");
					snackbar.setAction("Close", new SnackbarAction(snackbar, 0));
					snackbar.enqueue();
				}

    		}
    		break;
    		case 3:
    		{
				// Same as case 0 but for a MultiViewAdapter, whose context starts the activity.
				Intent intent = new Intent(((MultiViewAdapter)host).context, GenreDetails.class);
				intent.putExtra("ID", ((GenreItem)((MultiViewAdapter)host).items.get(position)).id);
				intent.putExtra("Name", ((GenreItem)((MultiViewAdapter)host).items.get(position)).name);
				((MultiViewAdapter)host).context.startActivity(intent);
    		}
    		break;
    		case 4:
    		{
					// The live channel details go through the queue from NetworkManager, with
					// failures sent to ErrorHandler(23); ApiRequest also receives action, so cases
					// 4 and 5 pass 4 and 5 respectively.
					RequestQueue requestQueue = NetworkManager.getRequestQueue(((MultiViewAdapter)host).context);
				
					// Cases 4 and 5 build the same URL: id 42 gives apiUrl +
					// "getLiveTVDetails/42". They differ only in item class and the listener's
					// second argument.
					requestQueue.add(new ApiRequest(Request.Method.GET, AppConfig.apiUrl+"getLiveTVDetails/"+((LiveChannelItem) ((MultiViewAdapter)host).items.get(position)).id,
							new SubscriptionListener(position, 3, (MultiViewAdapter)(host)), new ErrorHandler(23), action));

    		}
    		break;
    		case 5: 
    		{
					RequestQueue requestQueue = NetworkManager.getRequestQueue(((MultiViewAdapter)host).context);
					
					requestQueue.add(new ApiRequest(Request.Method.GET, AppConfig.apiUrl+"getLiveTVDetails/"+((LiveChannelItem) ((MultiViewAdapter)host).items.get(position)).id,
							new SubscriptionListener(position, 4, (MultiViewAdapter)(host)), new ErrorHandler(23), action));
    		}
    		break;
    		case 6: 
    		{
				// A LiveChannelItem2 opens the live-TV category screen with its ID and Name.
				Intent intent = new Intent(((MultiViewAdapter)host).context, LiveTvGenreDetailsActivity.class);
				intent.putExtra("ID", ((LiveChannelItem2)((MultiViewAdapter)host).items.get(position)).id);
				intent.putExtra("Name", ((LiveChannelItem2)((MultiViewAdapter)host).items.get(position)).name);
				((MultiViewAdapter)host).context.startActivity(intent);
    		}
    		break;
    		case 7: 
    		{
				// Case 13 does exactly the same: both open MovieDetails for a MovieItem through
				// the adapter's inflateContext.
				Intent intent = new Intent(((ContentAdapter3)host).inflateContext, MovieDetails.class);
				intent.putExtra("ID", ((MovieItem)((ContentAdapter3)host).items.get(position)).id);
				((ContentAdapter3)host).inflateContext.startActivity(intent);
    		}
    		break;
    		case 8: 
    		{
				// A LogoItem opens networkDetailsActivity with ID and Name extras.
				Intent intent = new Intent(((MultiViewAdapter)host).context, networkDetailsActivity.class);
				intent.putExtra("ID", ((LogoItem)((MultiViewAdapter)host).items.get(position)).id);
				intent.putExtra("Name", ((LogoItem)((MultiViewAdapter)host).items.get(position)).name);
				((MultiViewAdapter)host).context.startActivity(intent);
    		}
    		break;
    		case 9: 
    		{
					// The host is the MovieDetails activity showing this list. It starts the new
					// screen, then finish closes the current one, so browsing related titles
					// replaces the screen instead of stacking one per click.
					Intent intent = new Intent(((MovieDetails)((ContentAdapter)(host)).host), MovieDetails.class);
					intent.putExtra("ID", ((MovieItem)((ContentAdapter)host).items.get(position)).id);
					((MovieDetails)((ContentAdapter)host).host).startActivity(intent);
					((MovieDetails)((ContentAdapter)host).host).finish();
    		}
    		break;
    		case 10: 
    		{
					// Web series counterpart of case 9, with the host a WebSeriesDetails activity.
					Intent intent = new Intent(((WebSeriesDetails)((ContentAdapter)(host)).host), WebSeriesDetails.class);
					intent.putExtra("ID", ((WebSeriesItem)((ContentAdapter)host).items.get(position)).id);
					((WebSeriesDetails)((ContentAdapter)host).host).startActivity(intent);
					((WebSeriesDetails)((ContentAdapter)host).host).finish();
    		}
    		break;
    		case 11: 
    		{
				// content type 1 opens a movie, 2 a web series
    			if (((PosterItem)((MultiViewAdapter)(host)).items.get(position)).contentType == 1){
					Intent intent = new Intent(((MultiViewAdapter)(host)).context, MovieDetails.class);
    				intent.putExtra("ID", ((PosterItem)((MultiViewAdapter)(host)).items.get(position)).id);
    				((MultiViewAdapter)(host)).context.startActivity(intent);
    			}
    			else if (((PosterItem)((MultiViewAdapter)(host)).items.get(position)).contentType == 2){
					// Any contentType other than 1 or 2 fails both checks, so the click does
					// nothing.
					Intent intent = new Intent(((MultiViewAdapter)(host)).context, WebSeriesDetails.class);
    				intent.putExtra("ID", ((PosterItem)((MultiViewAdapter)(host)).items.get(position)).id);
    				((MultiViewAdapter)(host)).context.startActivity(intent);
    			}							
    		}
    		break;
    		case 12: 
    		{

				// Only a non-empty trailer URL starts TrailerPlayer, passed as the Trailer_URL
				// extra; an empty one makes the click do nothing. The adapter's host must be an
				// UpcomingActivity.
				if (!((TrailerItem)((ContentAdapter2)(host)).items.get(position)).trailerUrl.equals("")){
					Intent intent = new Intent(((UpcomingActivity)((ContentAdapter2)(host)).host), TrailerPlayer.class);
					intent.putExtra("Trailer_URL", ((TrailerItem)((ContentAdapter2)(host)).items.get(position)).trailerUrl);
					((UpcomingActivity)((ContentAdapter2)(host)).host).startActivity(intent);
				}
    		}
    		break;
    		case 13: 
			{

				Intent intent = new Intent(((ContentAdapter3)(host)).inflateContext, MovieDetails.class);
				intent.putExtra("ID", ((MovieItem)((ContentAdapter3)(host)).items.get(position)).id);
				((ContentAdapter3)(host)).inflateContext.startActivity(intent);
			
			}
			break;
			default: 
			{
					
				// Reached for any action not listed above; the item at position must be a
				// WebSeriesItem in a ContentAdapter3.
				Intent intent = new Intent(((ContentAdapter3)(host)).inflateContext, WebSeriesDetails.class);
				intent.putExtra("ID", ((WebSeriesItem)((ContentAdapter3)(host)).items.get(position)).id);
				((ContentAdapter3)(host)).inflateContext.startActivity(intent);

			}
    	}
	}
}
