/*
 * Lists the streams of one title and starts playback of the chosen one. onBindViewHolder fills
 * each row from a StreamItem and routes taps through PositionClickListener action 6 back to
 * playItem, which opens EmbedPlayer for "Embed" sources and Player for all others. The public
 * fields contentId, contentName, context, isSeries, hasNextEpisode and listPosition are set from
 * outside and read at play time, so they must be assigned before rows are shown or tapped; context
 * must be an Activity because Player is started for a result.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.EmbedPlayer;
import com.calvirex.official.MovieDetails;
import com.calvirex.official.Player;
import com.calvirex.official.R;
import com.calvirex.official.utils.HashUtils;

import app.model.StreamItem;

import java.util.ArrayList;

public final class EpisodeAdapter2 extends RecyclerView.Adapter {

    /**
     * itemPosition indexes items and must be in range; each branch reads the StreamItem at that
     * index again.
     */
    public final void playItem(int itemPosition) {




        // For access type 1, playback goes ahead only when isSeries is set. Otherwise the
        // subscription prompt is shown.
        if (((StreamItem) items.get(itemPosition)).accessType == 1) {
            if (isSeries) {

                // Embed sources receive only the url; none of the DRM, intro-skip or next-episode
                // extras are passed.
                if (((StreamItem) items.get(itemPosition)).source.equals("Embed")) {
                    Intent intent = new Intent(context, EmbedPlayer.class);
                    intent.putExtra("url", ((StreamItem) items.get(itemPosition)).url);
                    context.startActivity(intent);
                }
                else {

                    // Extras are matched by key string, so each key, including the spelling
                    // Next_Ep_Avilable, must stay as written for the receiving screen to find it.
                    Intent intent = new Intent(context, Player.class);
                    intent.putExtra("contentID", contentId);
                    intent.putExtra("SourceID", ((StreamItem) items.get(itemPosition)).id);
                    intent.putExtra("Content_Type", "WebSeries");
                    intent.putExtra("name", contentName);
                    intent.putExtra("source", ((StreamItem) items.get(itemPosition)).source);
                    intent.putExtra("url", ((StreamItem) items.get(itemPosition)).url);
                    intent.putExtra("DrmUuid", ((StreamItem) items.get(itemPosition)).drmUuid);
                    intent.putExtra("DrmLicenseUri", ((StreamItem) items.get(itemPosition)).drmLicenseUri);
                    intent.putExtra("skip_available", ((StreamItem) items.get(itemPosition)).skipAvailable);
                    intent.putExtra("intro_start", ((StreamItem) items.get(itemPosition)).introStart);
                    intent.putExtra("intro_end", ((StreamItem) items.get(itemPosition)).introEnd);

                    // The player returns to the series screen (request code 1) to play the next one.
                    if (hasNextEpisode) {
                        intent.putExtra("Next_Ep_Avilable", "Yes");
                    } else {
                        intent.putExtra("Next_Ep_Avilable", "No");
                    }
                    intent.putExtra("Current_List_Position", listPosition);
                    ((Activity) context).startActivityForResult(intent, 1);
                }

            } else {
                HashUtils.showSubscriptionRequired(context);
            }
        }else {
            // Streams with any other access type play with no subscription check, through the same
            // Embed or Player split.
            if (((StreamItem) items.get(itemPosition)).source.equals("Embed")) {
                Intent intent = new Intent(context, EmbedPlayer.class);
                intent.putExtra("url", ((StreamItem) items.get(itemPosition)).url);
                context.startActivity(intent);
            } else {


                Intent intent = new Intent(context, Player.class);
                intent.putExtra("contentID", contentId);
                intent.putExtra("SourceID", ((StreamItem) items.get(itemPosition)).id);
                intent.putExtra("Content_Type", "WebSeries");
                intent.putExtra("name", contentName);
                intent.putExtra("source", ((StreamItem) items.get(itemPosition)).source);
                intent.putExtra("url", ((StreamItem) items.get(itemPosition)).url);
                intent.putExtra("DrmUuid", ((StreamItem) items.get(itemPosition)).drmUuid);
                intent.putExtra("DrmLicenseUri", ((StreamItem) items.get(itemPosition)).drmLicenseUri);
                intent.putExtra("skip_available", ((StreamItem) items.get(itemPosition)).skipAvailable);
                intent.putExtra("intro_start", ((StreamItem) items.get(itemPosition)).introStart);
                intent.putExtra("intro_end", ((StreamItem) items.get(itemPosition)).introEnd);
                // Same extras as the gated branch, with the next-episode flag written as a
                // conditional expression.
                intent.putExtra("Next_Ep_Avilable", hasNextEpisode ? "Yes" : "No");
                intent.putExtra("Current_List_Position", listPosition);
                ((Activity) context).startActivityForResult(intent, 1);


            }

        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StreamViewHolder viewHolder = (StreamViewHolder) holder;

        StreamItem streamItem = (StreamItem) items.get(position);

        // An empty title is hidden with INVISIBLE so the row keeps its space, while an empty
        // description or duration below uses GONE and collapses.
        if (streamItem.title.equals("")) {
            viewHolder.titleText.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.titleText.setVisibility(View.VISIBLE);
            viewHolder.titleText.setText(streamItem.title);
        }

        streamItem = (StreamItem) items.get(position);

        if (streamItem.description.equals("")) {
            viewHolder.subtitleText.setVisibility(View.GONE);
        } else {
            viewHolder.subtitleText.setVisibility(View.VISIBLE);
            viewHolder.subtitleText.setText(streamItem.description);
        }

        streamItem = (StreamItem) items.get(position);

        if (streamItem.duration.equals("")) {
            viewHolder.durationText.setVisibility(View.GONE);
        } else {
            viewHolder.durationText.setVisibility(View.VISIBLE);
            viewHolder.durationText.setText("" + streamItem.duration);
        }

        streamItem = (StreamItem) items.get(position);

        // The status indicator appears only on access type 1 rows, the ones playItem gates on
        // isSeries.
        if (streamItem.accessType == 1) {
            viewHolder.container.setVisibility(View.VISIBLE);
        } else {
            viewHolder.container.setVisibility(View.GONE);
        }

        // With exactly one stream, binding that row starts playback at once; this runs each time
        // the row is bound.
        if (items.size() == 1) {
            playItem(position);
        }

        // A tap goes through PositionClickListener action 6, which calls playItem with this
        // bind-time position.
        viewHolder.cardView.setOnClickListener(new PositionClickListener(this, position, 6));

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        parent.getContext();
        // Inflation uses the context field rather than the parent's context, so context must be
        // set before the first layout pass.
        View view = LayoutInflater.from(context).inflate(R.layout.stream_item, parent, false);

        // The holder's fields are filled after construction from the stream_item ids; the
        // status_indicator view goes into container.
        StreamViewHolder viewHolder = new StreamViewHolder(view);

        viewHolder.cardView = view.findViewById(R.id.stream_card);

        viewHolder.titleText = view.findViewById(R.id.stream_title);

        viewHolder.subtitleText = view.findViewById(R.id.stream_subtitle);

        viewHolder.durationText = view.findViewById(R.id.stream_duration);

        viewHolder.container = view.findViewById(R.id.status_indicator);

        ConstraintLayout layout = view.findViewById(R.id.stream_layout);

        return viewHolder;


    }

    public String contentName;
    public ArrayList items;
    /**
     * Sent to the player as contentID.
     */
    public int contentId;
    public Context context;
    /**
     * Allows playback of access type 1 streams; when false those streams show the subscription
     * prompt.
     */
    public boolean isSeries;

    /**
     * Sent as "Yes" or "No" under the Next_Ep_Avilable key.
     */
    public boolean hasNextEpisode;
    // The episode's index in the series screen's list, handed back by the player for the next one.
    public int listPosition;

}
