/*
 * Binds one of four kinds of rows, chosen once by the viewType given at construction: 0 favorites
 * (ContentItem), 1 movies (MovieItem), 2 web series (WebSeriesItem) and any other value
 * subscription plans (Plan). onCreateViewHolder stores the parent's context and returns the holder
 * class for that viewType. onBindViewHolder casts both the holder and items.get(position) to the
 * matching classes. It then fills text, loads the poster with Glide, sets badge visibility and
 * attaches a click listener. Binding reads the context back through holder.adapter.context, so it
 * depends on a holder having been created first.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.calvirex.official.Favorites;
import com.calvirex.official.R;
import com.calvirex.official.SubscriptionList;
import com.calvirex.official.utils.HashUtils;
import com.calvirex.official.utils.MonitorActivity;

import app.config.AppConfig;
import model.ContentItem;
import app.model.MovieItem;
import app.model.Plan;
import app.model.WebSeriesItem;

import java.util.ArrayList;

// Adapter that binds favorites, movies, web series or subscription plans depending on its view type
public final class ContentAdapter extends RecyclerView.Adapter {
    /**
     * Set from the parent in every onCreateViewHolder branch. It stays null until the first holder
     * is created, and binding reaches it through each holder's adapter field.
     */
    public Context context;
    /**
     * Fixed for the adapter's lifetime. It selects the holder class, the layout and the item class
     * for every row, so one adapter never mixes row kinds.
     */
    public final int viewType;
    /**
     * Only read for view type 0, where it is cast to Favorites, and for the plan type, where it is
     * cast to SubscriptionList. Types 1 and 2 never touch it.
     */
    public MonitorActivity host;
    /**
     * Raw list whose element class must match viewType, or the casts in onBindViewHolder throw
     * ClassCastException.
     */
    public ArrayList items;

    // Returns the number of items in the list for every view type
    @Override
    public final int getItemCount() {
        // Every branch returns items.size(), so the row count never depends on viewType. A null
        // items list throws NullPointerException here.
        int type = this.viewType;
        switch (type) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            default:
                return this.items.size();
        }

    }

    /**
     * The holder cast in each case matches what onCreateViewHolder returned for the same viewType.
     * Each field re-reads items.get(position), so all reads within one bind see the same element.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binds data to the ViewHolder based on the adapter's view type
        switch (viewType) {
            case 0: {
                FavoriteViewHolder favoriteVH = (FavoriteViewHolder) holder;
                ArrayList favoriteList = this.items;

                // Retrieves the selected favorite item from the list
                ContentItem item = (ContentItem) favoriteList.get(position);

                // --- Set title and subtitle ---
                TextView titleView = favoriteVH.titleView;
                String title = item.title;
                titleView.setText(title);

                TextView subtitleView = favoriteVH.subtitleView;
                String subtitle = ((ContentItem) favoriteList.get(position)).subtitle;
                subtitleView.setText(subtitle);

                // --- Load poster image using Glide ---
                ContentItem posterItem = (ContentItem) favoriteList.get(position);
                String posterPath = posterItem.posterPath;
                ContentAdapter parentAdapter = favoriteVH.adapter;
                Context context = parentAdapter.context;
                // The poster address is built by HashUtils.getImageUrl from the context and the
                // item's stored path. The placeholder drawable is shown while the image loads.
                String thumbnailUrl = HashUtils.getImageUrl(context, posterPath);

                // Glide.with ties the request to this context's lifecycle. into() on a recycled
                // ImageView replaces any earlier request still pending for it, so an old poster
                // cannot land on a reused row.
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(parentAdapter.context);
                com.bumptech.glide.RequestBuilder glideRequest = requestManager.load(thumbnailUrl);
                glideRequest = (com.bumptech.glide.RequestBuilder) glideRequest.placeholder(R.drawable.placeholder_poster);
                glideRequest.into(favoriteVH.image);

                // --- Show or hide the premium badge ---
                ContentItem typeCheck = (ContentItem) favoriteList.get(position);
                int type = typeCheck.premium;
                View dividerCard = favoriteVH.premiumBadge;
                // Only a premium value of 1 shows the badge; any other value, such as 0 or 2,
                // hides it. Both branches set visibility, so a recycled row never keeps the
                // previous row's badge.
                if (type == 1) {
                    dividerCard.setVisibility(View.VISIBLE);
                } else {
                    dividerCard.setVisibility(View.GONE);
                }

                // --- Click listener for the card ---
                PositionClickListener clickListener = new PositionClickListener(this, position, 3);

                // Apply the click listener to the main card
                CardView cardView = favoriteVH.card;
                cardView.setOnClickListener(clickListener);
                return;
            }
            case 1: {
                SeriesViewHolder2 seriesVH = (SeriesViewHolder2) holder;
                ArrayList movieList = this.items;

                // --- Set title and subtitle ---
                MovieItem movieItem = (MovieItem) movieList.get(position);
                TextView titleView = seriesVH.title;
                String title = movieItem.title;
                titleView.setText(title);

                TextView subtitleView = seriesVH.subtitle;
                String subtitle = ((MovieItem) movieList.get(position)).subtitle;
                subtitleView.setText(subtitle);

                // --- Load poster image based on app settings ---
                MovieItem movieData = (MovieItem) movieList.get(position);
                // With hideImages set, the placeholder drawable itself is loaded, so no poster
                // address is requested at all.
                if (AppConfig.hideImages) {
                    // Load placeholder image
                    com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(seriesVH.adapter.context);
                    com.bumptech.glide.RequestBuilder glideRequest = requestManager.load(R.drawable.placeholder_poster);
                    glideRequest = (com.bumptech.glide.RequestBuilder) glideRequest.placeholder(R.drawable.placeholder_poster);
                    glideRequest.into(seriesVH.poster);
                } else {
                    // Load from network
                    String posterUrl = movieData.posterPath;
                    ContentAdapter adapter = seriesVH.adapter;
                    String thumbnailUrl = HashUtils.getImageUrl(adapter.context, posterUrl);
                    com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(adapter.context);
                    com.bumptech.glide.RequestBuilder glideRequest = requestManager.load(thumbnailUrl);
                    glideRequest = (com.bumptech.glide.RequestBuilder) glideRequest.placeholder(R.drawable.placeholder_poster);
                    glideRequest.into(seriesVH.poster);
                }

                // --- Handle premium badge visibility ---
                MovieItem movieObj = (MovieItem) movieList.get(position);
                int viewMode = AppConfig.moviePremiumMode; // 0 = per item, 1 = hidden, 2 = always shown
                View infoLayout = seriesVH.statusIndicator;
                // Mode 0 shows the badge only when the movie's kind is 1. A mode value outside 0
                // to 2 sets nothing, so a recycled view keeps whatever visibility it last had.
                if (viewMode == 0) {
                    int status = movieObj.kind;
                    if (status == 1) {
                        infoLayout.setVisibility(View.VISIBLE);
                    } else {
                        infoLayout.setVisibility(View.GONE);
                    }
                } else if (viewMode == 1) {
                    infoLayout.setVisibility(View.GONE);
                } else if (viewMode == 2) {
                    infoLayout.setVisibility(View.VISIBLE);
                }

                // --- Display label and set styles if label text is not empty ---
                MovieItem movieDataCopy = (MovieItem) movieList.get(position);
                String labelText = movieDataCopy.labelText;
                // An empty label hides the card. A null labelText would throw NullPointerException
                // at isEmpty.
                boolean hasText = !labelText.isEmpty();
                View cardView = seriesVH.labelCard;
                if (hasText) {
                    TextView labelView = seriesVH.label;
                    String labelValue = movieDataCopy.labelText;
                    labelView.setText(labelValue);
                    cardView.setVisibility(View.VISIBLE);
                    String backgroundColorCode = movieDataCopy.labelBackgroundColor;
                    String textColorCode = movieDataCopy.labelTextColor;
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" ("#FFFFFF"
                    // gives white) and throws IllegalArgumentException otherwise. A bad text
                    // colour throws after the label text and visibility are already set, and
                    // before the card is tinted.
                    int parsedColor = Color.parseColor(textColorCode);
                    labelView.setTextColor(parsedColor);
                    parsedColor = Color.parseColor(backgroundColorCode);
                    ColorStateList tintList = ColorStateList.valueOf(parsedColor);
                    // The background colour is applied as a tint, so the card keeps its own
                    // background shape.
                    cardView.setBackgroundTintList(tintList);
                } else {
                    // Hide the card if no label
                    cardView.setVisibility(View.GONE);
                }

                // --- Click listener for the card ---
                ItemClickListener2 clickListener = new ItemClickListener2(this, position, 9);
                CardView card = seriesVH.card;
                card.setOnClickListener(clickListener);
                return;
            }
            case 2: {
                // Mirrors the movie case but reads seriesPremiumMode, shows the badge on kind 2
                // instead of 1, and has no label card.
                CardViewHolder cardVH = (CardViewHolder) holder;
                ArrayList dataList = this.items;

                // --- Set title and subtitle ---
                WebSeriesItem seriesItem = (WebSeriesItem) dataList.get(position);
                TextView titleText = cardVH.title;
                String title = seriesItem.title;
                titleText.setText(title);

                TextView subtitleText = cardVH.subtitle;
                String subtitle = ((WebSeriesItem) dataList.get(position)).subtitle;
                subtitleText.setText(subtitle);

                // --- Load poster image depending on config ---
                WebSeriesItem seriesData = (WebSeriesItem) dataList.get(position);
                if (AppConfig.hideImages) {
                    // Use placeholder if flag is enabled
                    com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(cardVH.adapter.context);
                    com.bumptech.glide.RequestBuilder glideRequest = requestManager.load(R.drawable.placeholder_poster);
                    glideRequest = (com.bumptech.glide.RequestBuilder) glideRequest.placeholder(R.drawable.placeholder_poster);
                    glideRequest.into(cardVH.poster);
                } else {
                    // Fetch from URL
                    String imagePath = seriesData.posterPath;
                    ContentAdapter parentAdapter = cardVH.adapter;
                    String thumbnailUrl = HashUtils.getImageUrl(parentAdapter.context, imagePath);
                    com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(parentAdapter.context);
                    com.bumptech.glide.RequestBuilder glideRequest = requestManager.load(thumbnailUrl);
                    glideRequest = (com.bumptech.glide.RequestBuilder) glideRequest.placeholder(R.drawable.placeholder_poster);
                    glideRequest.into(cardVH.poster);
                }

                // --- Handle premium badge visibility ---
                WebSeriesItem seriesInfo = (WebSeriesItem) dataList.get(position);
                int viewMode = AppConfig.seriesPremiumMode;
                View infoContainer = cardVH.statusIndicator;
                if (viewMode == 0) {
                    int status = seriesInfo.kind;
                    // For example, a series with kind 1 hides the badge here, while a movie with
                    // kind 1 would show it.
                    if (status == 2) {
                        infoContainer.setVisibility(View.VISIBLE);
                    } else {
                        infoContainer.setVisibility(View.GONE);
                    }
                } else if (viewMode == 1) {
                    infoContainer.setVisibility(View.GONE);
                } else if (viewMode == 2) {
                    infoContainer.setVisibility(View.VISIBLE);
                }

                // --- Click listener for the card ---
                ItemClickListener2 clickListener = new ItemClickListener2(this, position, 10);
                CardView cardView = cardVH.card;
                cardView.setOnClickListener(clickListener);
                return;
            }
            default: {
                // The default branch treats every row as a subscription plan, so any viewType
                // other than 0, 1 or 2 expects Plan items and GridViewHolder holders.
                GridViewHolder gridVH = (GridViewHolder) holder;
                ArrayList planList = this.items;

                // --- Set plan name (title) ---
                Plan planData = (Plan) planList.get(position);
                TextView titleText = gridVH.titleView;
                String planName = planData.name;
                titleText.setText(planName);

                // --- Set number of days (subtitle) ---
                TextView subtitleText = gridVH.subtitleView;
                // The string is concatenated with no space, so a days value of 30 shows as
                // "30Days".
                String daysText = ((Plan) planList.get(position)).days + "Days";
                subtitleText.setText(daysText);

                // --- Set validity date range (start - end) ---
                Plan planDates = (Plan) planList.get(position);

                // Only the start date goes through HashUtils.formatDate; the end date is shown as
                // stored, giving "<formatted start> - <end>".
                String startDate = HashUtils.formatDate(planDates.startDate);
                String endDate = planDates.endDate;

                TextView dateText = gridVH.dateView;
                String formattedDate = startDate + " - " + endDate;
                dateText.setText(formattedDate);

                // --- Load plan image with a transformation using Glide ---
                Plan planImage = (Plan) planList.get(position);
                ImageView posterView = gridVH.posterView;
                String imageUrl = planImage.imageUrl;
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(gridVH.adapter.context);
                com.bumptech.glide.RequestBuilder glideRequest = requestManager.load(imageUrl);
                // Glide's RoundedCorners takes a radius in pixels, so the loaded image gets
                // 2-pixel corners. The placeholder_plan drawable shown while loading is not
                // transformed.
                RoundedCorners rounded = new RoundedCorners(2);
                com.bumptech.glide.RequestBuilder transformedRequest = glideRequest.apply(
                        new RequestOptions().transform(rounded));
                com.bumptech.glide.RequestBuilder finalRequest = (com.bumptech.glide.RequestBuilder) transformedRequest.placeholder(R.drawable.placeholder_plan);
                finalRequest.into(posterView);

                // --- Click listener for the plan card ---
                PositionClickListener clickListener = new PositionClickListener(this, position, 8);
                CardView cardView = gridVH.cardView;
                cardView.setOnClickListener(clickListener);
                return;
            }
        }
    }

    /**
     * Switches on the adapter's field, not on the viewType parameter, so RecyclerView's
     * per-position type plays no part in which holder is built.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0: {
                Context context = parent.getContext();
                // Storing the context here is what binding later reads through
                // holder.adapter.context.
                this.context = context;

                // Get the hosting activity for layout inflation
                MonitorActivity hostActivity = this.host;
                // For type 0, host must be a Favorites, as the Favorites constructor guarantees;
                // anything else throws ClassCastException.
                LayoutInflater inflater = LayoutInflater.from((Favorites) hostActivity);

                // Inflate the item layout using layout resource from AppConfig
                int layoutId = AppConfig.contentItemLayout;
                View itemView = inflater.inflate(layoutId, parent, false);
                return new FavoriteViewHolder(this, itemView);
            }
            case 1: {
                Context context = parent.getContext();
                this.context = context;

                // Types 1 and 2 inflate from the parent's context rather than host, so they work
                // when host was never set.
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());

                // Inflate the layout using the resource from AppConfig
                int layoutId = AppConfig.contentItemLayout;
                View itemView = inflater.inflate(layoutId, parent, false);
                return new SeriesViewHolder2(this, itemView);
            }
            case 2: {
                Context context = parent.getContext();
                this.context = context;

                // Use the parent's context to inflate the layout
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());

                // Inflate the layout resource from AppConfig
                int layoutId = AppConfig.contentItemLayout;
                View itemView = inflater.inflate(layoutId, parent, false);

                // Return a custom ViewHolder for this adapter
                return new CardViewHolder(this, itemView);
            }
            default:
                Context context = parent.getContext();
                this.context = context;

                // Inflate the custom card layout for displaying subscription plans
                SubscriptionList hostActivity = (SubscriptionList) this.host;
                LayoutInflater inflater = LayoutInflater.from(hostActivity);

                // Plan rows use a fixed layout resource instead of the configurable one used by
                // the other types.
                int layoutId = R.layout.subscription_plan_item;
                View itemView = inflater.inflate(layoutId, parent, false);

                // Return the custom ViewHolder that handles subscription item views
                return new GridViewHolder(this, itemView);
        }
    }

    /**
     * Stores the caller's list itself rather than a copy, so changes the caller makes show up once
     * the adapter is notified.
     */
    public ContentAdapter(Favorites favorites, ArrayList items) {
        super();
        this.viewType = 0;
        this.host = favorites;
        this.items = items;
    }

    // Creates an adapter for the given view type
    public ContentAdapter(int viewType) {
        super();
        this.viewType = viewType;
    }
}
