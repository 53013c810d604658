/*
 * Drives one RecyclerView in one of three modes fixed at construction: mode 0 shows genre tiles,
 * mode 1 shows a downloads list that mixes String header rows with DownloadItem rows, and any
 * other value shows upcoming trailer cards. The mode decides which layout onCreateViewHolder
 * inflates and how onBindViewHolder casts both the holder and each element of items, so the list
 * contents must match the mode. In mode 1, getItemViewType separates headers from downloads, and
 * removeItem and updateDownload let the host remove or refresh single download rows in place.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calvirex.official.AllGenre;
import com.calvirex.official.R;
import com.calvirex.official.SeriesDownloads;
import com.calvirex.official.UpcomingActivity;
import com.calvirex.official.utils.HashUtils;
import com.calvirex.official.utils.MonitorActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2.database.DownloadInfo;

import app.config.AppConfig;
import model.GenreItem;
import model.TrailerItem;

import java.util.ArrayList;
import java.util.Random;

public final class ContentAdapter2 extends RecyclerView.Adapter {
    /**
     * Mode selector, fixed for the adapter's life; it is separate from the per-row type that
     * RecyclerView passes to onCreateViewHolder.
     */
    public final int viewType;
    /**
     * Untyped list whose element types depend on the mode; the int constructor leaves it null, so
     * it must be assigned before the list is shown because getItemCount reads its size.
     */
    public ArrayList items;
    /**
     * Binding casts this to AllGenre in mode 0 and to UpcomingActivity in the default mode, so for
     * those modes it must be set to a screen of that class; the int constructor does not set it.
     */
    public MonitorActivity host;

    public ContentAdapter2(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Download-list setup: mode 1 with an empty list that the host fills afterwards.
     */
    public ContentAdapter2(SeriesDownloads host) {
        this.viewType = 1;
        this.host = host;
        this.items = new ArrayList<>();
    }
    /**
     * Scans for the first DownloadItem whose entry id matches, skipping header strings. Breaking
     * right after the removal stops the loop before it reads indices that have shifted; with no
     * match nothing changes. Example: rows [header, download 7, download 9], removeItem(9) removes
     * index 2 and notifies index 2.
     */
    public void removeItem(int id) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof DownloadItem) {
                DownloadItem dlItem = (DownloadItem) item;
                if (dlItem.entry.id == id) {
                    items.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        }
    }
    /**
     * Swaps the new DownloadInfo into the matching row and notifies only that index, so just that
     * row rebinds with the fresh status and progress; an id with no row is ignored.
     */
    public void updateDownload(DownloadInfo download) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof DownloadItem) {
                DownloadItem dlItem = (DownloadItem) item;
                if (dlItem.entry.id == download.getId()) {
                    dlItem.entry.info = download;
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
   public int getItemViewType(int position) {
        switch (viewType) {
            case 1:
                // In mode 1 a DownloadItem row gets type 1 and anything else, the String headers,
                // gets type 0; the other modes keep RecyclerView's default single type.
                return items.get(position) instanceof DownloadItem ? 1 : 0;
            default:
                return super.getItemViewType(position);
        }
   }


    @Override
     public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // The switch is on the adapter's mode field; only in mode 1 does the per-row viewType
        // parameter choose between the header and download layouts.
        switch (this.viewType) {
            case 0: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.genre_item, viewGroup, false);
                return new RoundedItemViewHolder(this, view);
            }
            case 1: {
                RecyclerView.ViewHolder viewHolder;

                if (viewType == 0) {
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.download_season_header, viewGroup, false);
                    viewHolder = new EpisodeViewHolder(view);

                } else {
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.download_episode_item, viewGroup, false);
                    viewHolder = new DownloadViewHolder2(view);
                }
                return viewHolder;
            }
            default: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.upcoming_item, viewGroup, false);
                return new ButtonViewHolder(this, view);
            }
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


                switch (viewType) {
                    case 0: {
                        RoundedItemViewHolder viewHolder = (RoundedItemViewHolder) holder;
                        GenreItem genre = (GenreItem) items.get(position);
                        String title = genre.name;
                        viewHolder.titleText.setText(title);
                        genre = (GenreItem) items.get(position);
                        String image = genre.imageUrl;
                        RoundedImageView imageView = viewHolder.posterImage;
                        ContentAdapter2 adapter = viewHolder.adapter;
                        // An empty image URL falls back to a stock genre picture: nextInt(20)
                        // yields 0 to 19, so after adding 1 the file number is 1 to 20, e.g. a
                        // draw of 4 loads assets/images/genre/5.png under AppConfig.apiUrl. A new
                        // number is drawn on every bind, so a recycled tile can show a different
                        // picture.
                        if (image.equals("")) {
                            Random random = new Random();
                            int imageNumber = random.nextInt(20) + 1;
                            Glide.with((AllGenre) adapter.host).load(AppConfig.apiUrl + "assets/images/genre/" + imageNumber + ".png").placeholder(R.drawable.placeholder_wide).into(imageView);
                        } else {
                            Glide.with((AllGenre) adapter.host).load(image).placeholder(R.drawable.placeholder_wide).into(imageView);
                        }


                        // Action 0 on ItemClickListener2, with the position captured at bind time.
                        viewHolder.container.setOnClickListener(new ItemClickListener2(this, position, 0));
                    }
                        break;
                    case 1: {
                        Object item = items.get(position);
                        // String rows are the header entries; every other row is taken to be a
                        // DownloadItem.
                        if (item instanceof String) {
                            ((EpisodeViewHolder) holder).titleView.setText((String) item);
                        } else {

                            DownloadItem downloadItem = (DownloadItem) item;
                            DownloadViewHolder2 vh = (DownloadViewHolder2) holder;
                            Context context = vh.itemView.getContext();
                            DownloadInfo info = downloadItem.entry.info;

                            // Episode number and title joined with a dot, e.g. episode 3 with
                            // title "Pilot" gives "3. Pilot".
                            String title = downloadItem.episode + ". " + downloadItem.title;
                            vh.titleView.setText(title);
                            String status = HashUtils.getStatusText(info.getStatus());
                            vh.statusView.setText(status);
                            // Failed downloads get a fixed opaque ARGB color; every other status
                            // uses the download_status_text color resource.
                            vh.statusView.setTextColor(info.getStatus() == Status.FAILED ? 0xFFF2A33C : context.getResources().getColor(R.color.download_status_text));
                            String imageUrl = HashUtils.getImageUrl(context, downloadItem.posterUrl);
                            Glide.with(context).load(imageUrl).placeholder(R.drawable.placeholder_poster).into(vh.posterView);

                            // Menu and progress setup are delegated to HashUtils, which takes the
                            // host as a SeriesDownloads; progress binds from the whole entry
                            // rather than only its info.
                            HashUtils.setupDownloadMenu(context, vh.menuView, info, (SeriesDownloads) host);
                            HashUtils.bindDownloadProgress(vh.actionView, vh.progressBar, vh.sizeText, vh.extraView, downloadItem.entry, context);
                            // A long press hands the item and its info to DownloadDeleteListener
                            // with code 1.
                            vh.itemView.setOnLongClickListener(new DownloadDeleteListener(this, context, downloadItem, info, 1));
                        }
                    }
                        break;
                    default:{
                        ButtonViewHolder itemHolder = (ButtonViewHolder) holder;
                        TrailerItem trailer = (TrailerItem) items.get(position);
                        String text = trailer.title;
                        itemHolder.titleView.setText(text);
                        trailer = (TrailerItem) items.get(position);
                        text = trailer.posterUrl;
                        ContentAdapter2 adapter = itemHolder.adapter;
                        // When posters are hidden globally the placeholder drawable itself is
                        // loaded, so no remote image is requested.
                        if (AppConfig.hidePosters) {
                            Glide.with((UpcomingActivity) adapter.host).load(R.drawable.placeholder_wide).placeholder(R.drawable.placeholder_wide).into(itemHolder.posterView);
                        }
                        else {
                            String posterUrl = HashUtils.getImageUrl((UpcomingActivity) adapter.host, text);
                            Glide.with((UpcomingActivity) adapter.host).load(posterUrl).placeholder(R.drawable.placeholder_wide).into(itemHolder.posterView);
                        }

                        text = ((TrailerItem) items.get(position)).time;
                        itemHolder.timeView.setText(text);

                        text = ((TrailerItem) items.get(position)).subtitle;
                        itemHolder.subtitleView.setText(text);
                        // The action button shows only when the trailer URL is non-empty; the
                        // click listener with action 12 is attached either way.
                        if (!((TrailerItem) items.get(position)).trailerUrl.equals("")) {
                            itemHolder.actionButton.setVisibility(View.VISIBLE);
                        } else {
                            itemHolder.actionButton.setVisibility(View.GONE);
                        }

                        itemHolder.actionButton.setOnClickListener(new ItemClickListener2(this, position, 12));

                        // Type 1 labels a movie and type 2 a web series; any other value shows
                        // "--" and hides the badge card.
                        if (((TrailerItem) items.get(position)).type == 1) {
                            itemHolder.statusText.setText("Movie");
                            itemHolder.statusCard.setVisibility(View.VISIBLE);
                        } else if  (((TrailerItem) items.get(position)).type == 2) {
                            itemHolder.statusText.setText("Web Series");
                            itemHolder.statusCard.setVisibility(View.VISIBLE);
                        }else {
                            itemHolder.statusText.setText("--");
                            itemHolder.statusCard.setVisibility(View.GONE);
                        }

                    }
                }

    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }


}
