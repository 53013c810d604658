/*
 * Handles a tap on one list row by turning its bound position into a screen launch, with the
 * action code choosing which adapter class to cast to, which item type to read at that position
 * and which screen to open. The adapter, position and code are fixed when the listener is built
 * during binding, so position indexes the list as it stood then. Most actions open a details
 * screen with an "ID" extra; action 2 resumes playback in Player, and actions 5 and 6 hand the
 * position to CatalogAdapter.openItem and EpisodeAdapter2.playItem.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.Favorites;
import com.calvirex.official.MovieDetails;
import com.calvirex.official.Player;
import com.calvirex.official.SubscriptionDetails;
import com.calvirex.official.SubscriptionList;
import com.calvirex.official.WebSeriesDetails;

import app.model.ContentResult;
import model.ContentItem;
import app.model.MovieItem;
import app.model.Plan;
import model.ResumeItem;
import app.model.WebSeriesItem;

public final class PositionClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {

        ContentAdapter3 listAdapter;
        // Each code assumes one adapter class and element type, and a mismatch fails at the cast;
        // e.g. code 0 needs a ContentAdapter3 holding MovieItem rows.
        switch(action) {
            case 0:
                listAdapter = (ContentAdapter3)this.adapter;
                listAdapter.inflateContext.startActivity(new Intent(listAdapter.inflateContext, MovieDetails.class).putExtra("ID", ((MovieItem)listAdapter.items.get(position)).id));
                return;
            case 1:
                listAdapter = (ContentAdapter3)this.adapter;
                listAdapter.inflateContext.startActivity(new Intent(listAdapter.inflateContext, WebSeriesDetails.class).putExtra("ID", ((WebSeriesItem)listAdapter.items.get(position)).id));
                return;
            case 2:
                MultiViewAdapter actionAdapter =(MultiViewAdapter)this.adapter;
                Intent target = null;
                // Resume rows are matched on the contentType string; values other than "Movie" and
                // "WebSeries" launch nothing.
                if (((ResumeItem)actionAdapter.items.get(position)).contentType.equals("Movie")) {
                    target = new Intent(actionAdapter.context, Player.class);
                    target.putExtra("contentID", ((ResumeItem)actionAdapter.items.get(position)).contentId);
                    // Source id 0 and zeroed intro-skip values are sent along with the stored
                    // playback position.
                    target.putExtra("SourceID", 0);
                    target.putExtra("Content_Type", ((ResumeItem)actionAdapter.items.get(position)).contentType);
                    target.putExtra("name", ((ResumeItem)actionAdapter.items.get(position)).name);
                    target.putExtra("source", ((ResumeItem)actionAdapter.items.get(position)).source);
                    target.putExtra("url", ((ResumeItem)actionAdapter.items.get(position)).url);
                    target.putExtra("position", ((ResumeItem)actionAdapter.items.get(position)).position);
                    target.putExtra("skip_available", 0);
                    target.putExtra("intro_start", 0);
                    target.putExtra("intro_end", 0);
                    actionAdapter.context.startActivity(target);
                } else if (((ResumeItem)actionAdapter.items.get(position)).contentType.equals("WebSeries")) {
                    target = new Intent(actionAdapter.context, Player.class);
                    target.putExtra("contentID", ((ResumeItem)actionAdapter.items.get(position)).contentId);
                    target.putExtra("SourceID", 0);
                    target.putExtra("name", ((ResumeItem)actionAdapter.items.get(position)).name);
                    target.putExtra("source", ((ResumeItem)actionAdapter.items.get(position)).source);
                    target.putExtra("url", ((ResumeItem)actionAdapter.items.get(position)).url);
                    target.putExtra("position", ((ResumeItem)actionAdapter.items.get(position)).position);
                    target.putExtra("skip_available", 0);
                    target.putExtra("intro_start", 0);
                    target.putExtra("intro_end", 0);
                    // The series path also passes the row's position as Current_List_Position and
                    // always reports no next episode; it uses startActivity, so no result comes
                    // back.
                    target.putExtra("Content_Type", "WebSeries");
                    target.putExtra("Current_List_Position", position);
                    target = target.putExtra("Next_Ep_Avilable", "No");
                    actionAdapter.context.startActivity(target);
                }
                break;
            case 3:
                // Favorites rows match on the type strings "Movie" and "WebSeries" and any other
                // type returns without a launch; the host must be a Favorites screen.
                if (((ContentItem)((ContentAdapter)this.adapter).items.get(this.position)).type.equals("Movie")) {
                    ((Favorites)((ContentAdapter)this.adapter).host).startActivity(new Intent(((Favorites)((ContentAdapter)this.adapter).host), MovieDetails.class).putExtra("ID", ((ContentItem)((ContentAdapter)this.adapter).items.get(this.position)).id));
                    return;
                }

                if (((ContentItem)((ContentAdapter)this.adapter).items.get(this.position)).type.equals("WebSeries")) {
                    ((Favorites)((ContentAdapter)this.adapter).host).startActivity(new Intent(((Favorites)((ContentAdapter)this.adapter).host), WebSeriesDetails.class).putExtra("ID", ((ContentItem)((ContentAdapter)this.adapter).items.get(this.position)).id));
                    return;
                }

                return;
            case 4:
                actionAdapter =(MultiViewAdapter)this.adapter;
                // Here contentType is numeric: 1 opens movie details, 2 opens series details, anything
                // else does nothing.
                if(((ContentResult)actionAdapter.items.get(position)).contentType ==1) {
                    actionAdapter.context.startActivity(new Intent(
                            actionAdapter.context, MovieDetails.class).putExtra("ID",
                            ((ContentResult) actionAdapter.items.get(position)).id));
                } else if (((ContentResult)actionAdapter.items.get(position)).contentType ==2) {
                    actionAdapter.context.startActivity(
                            (new Intent(actionAdapter.context, WebSeriesDetails.class))
                                    .putExtra("ID", ((ContentResult)actionAdapter.items.get(position)).id));
                }
                break;
            case 5:
                ((CatalogAdapter)this.adapter).openItem(this.position);
                return;
            case 6:
                ((EpisodeAdapter2) this.adapter).playItem(this.position);
            break;
            case 7:
                listAdapter = (ContentAdapter3) this.adapter;
                // Same numeric rule as action 4, for ContentResult rows of a ContentAdapter3.
                if (((ContentResult) listAdapter.items.get(position)).contentType == 1) {
                    listAdapter.inflateContext.startActivity(new Intent(listAdapter.inflateContext, MovieDetails.class)
                            .putExtra("ID", ((ContentResult) listAdapter.items.get(position)).id));
                } else if (((ContentResult) listAdapter.items.get(position)).contentType == 2) {
                    listAdapter.inflateContext.startActivity(new Intent(listAdapter.inflateContext, WebSeriesDetails.class)
                            .putExtra("ID", ((ContentResult) listAdapter.items.get(position)).id));
                }
                break;
            case 8:
                // Plan rows: the host must be a SubscriptionList, and the plan's id goes to the
                // details screen.
                ContentAdapter planAdapter = (ContentAdapter)this.adapter;
                ((SubscriptionList)planAdapter.host).startActivity(new Intent(((SubscriptionList)planAdapter.host), SubscriptionDetails.class)
                        .putExtra("ID", ((Plan)planAdapter.items.get(position)).id));

                return;
            default:
                // Any code not matched above, e.g. 9, is handled as a web series row of a
                // ContentAdapter3.
                listAdapter = (ContentAdapter3)this.adapter;
                listAdapter.inflateContext.startActivity(new Intent(listAdapter.inflateContext, WebSeriesDetails.class)
                        .putExtra("ID", ((WebSeriesItem)listAdapter.items.get(position)).id));
        }

    }

    /**
     * Values are stored as given; they are first used in onClick.
     */
    public PositionClickListener(RecyclerView.Adapter adapter, int position, int action) {
            this.action = action;
            this.adapter = adapter;
            this.position = position;
    }
    public final int action;
    public final RecyclerView.Adapter adapter;
    public final int position;
}
