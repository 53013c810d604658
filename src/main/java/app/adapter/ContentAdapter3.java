/*
 * Binds a list of catalog entries into poster cards, with a layout mode fixed at construction by
 * viewType. In every callback that mode decides which model class the list holds: MovieItem for 0,
 * 2 and 5, WebSeriesItem for 1, 4 and any other value, and ContentResult for 3. It also decides
 * which holder class is built and which click listener is attached. Modes 2 and 4 add one trailing
 * extra row, which getItemCount counts and getItemViewType marks with its own layout ID.
 * onCreateViewHolder stores the parent's context in the shared context field, which every later
 * bind reads for Glide.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calvirex.official.R;
import com.calvirex.official.utils.HashUtils;

import java.util.ArrayList;

import app.config.AppConfig;
import app.model.ContentResult;
import app.model.MovieItem;
import app.model.WebSeriesItem;

public final class ContentAdapter3
extends RecyclerView.Adapter {
    /**
     * Shared by every holder this adapter builds. Each onCreateViewHolder branch overwrites it
     * with the parent's context, and every bind passes it to Glide.with through
     * holder.adapter.context. It stays null until the first holder is created.
     */
    public Context context;
    /**
     * Layout mode fixed at construction, not a RecyclerView view type. Every switch in the class
     * branches on it, and any value outside 0 to 5, negatives included, runs each method's
     * fallback code.
     */
    public final int viewType;
    /**
     * Set only by the three-argument constructor and read only by mode 3 in onCreateViewHolder;
     * the other modes inflate with the parent's context.
     */
    public Context inflateContext;
    /**
     * Stored by reference, not copied, so later changes to the caller's list reach the adapter.
     * The one-argument constructor leaves it null, and every getItemCount path calls items.size(),
     * so it must be assigned before the adapter is attached.
     */
    public ArrayList items;

    public ContentAdapter3(int viewType) {
        this.viewType = viewType;
    }

    /**
     * The only constructor that sets both items and inflateContext, which mode 3 needs together.
     */
    public ContentAdapter3(Context context, int viewType, ArrayList items) {
        this.viewType = viewType;
        this.inflateContext = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // Modes 2 and 4 count one row past the list for the extra row. For example, 10 items give
        // 11 rows: positions 0 to 9 bind items and position 10 binds the extra row. Every other
        // mode, including 0 through the fallback return, counts only the items. An empty list
        // therefore still shows the extra row in modes 2 and 4.
        switch (this.viewType) {
            case 5: {
                return this.items.size();
            }
            case 4: {
                return this.items.size() + 1;
            }
            case 3: {
                return this.items.size();
            }
            case 2: {
                return this.items.size() + 1;
            }
            case 1: {
                return this.items.size();
            }
        }
        return this.items.size();
    }

    /**
     * Returns layout resource IDs as view types, so onCreateViewHolder can tell item rows from the
     * extra row by comparing against AppConfig.contentItemLayout. Modes 3, 5 and any unlisted mode fall
     * to super, which returns 0. Their onCreateViewHolder branches ignore the type.
     */
    @Override
    public int getItemViewType(int position) {
        switch (this.viewType) {
            case 4: {
                // the extra last row uses the footer layout
                if (position != this.items.size()) return AppConfig.contentItemLayout;
                return R.layout.show_more_item;
            }
            case 2: {
                if (position != this.items.size()) return AppConfig.contentItemLayout;
                return R.layout.show_more_item;
            }
            case 1: {
                // Modes 0 and 1 have no extra row, so every position reports
                // AppConfig.contentItemLayout and all their holders share one recycling pool.
                return AppConfig.contentItemLayout;
            }
            case 0: {
                return AppConfig.contentItemLayout;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Each case casts the holder to the class that onCreateViewHolder builds for the same
        // mode, and the item to that mode's model class. A list holding another class, or a holder
        // from a different adapter, throws ClassCastException here.
        switch (this.viewType) {
            case 5: {
                PosterCardHolder posterCardHolder = (PosterCardHolder)viewHolder;
                MovieItem movieItem = (MovieItem)this.items.get(position);
                String value = movieItem.title;
                posterCardHolder.titleView.setText(value);
                value = ((MovieItem)this.items.get(position)).subtitle;
                posterCardHolder.subtitleView.setText(value);
                MovieItem movieItem2 = (MovieItem)this.items.get(position);
                // When useDefaultPoster is set, every card loads resource R.drawable.placeholder_poster and
                // posterPath is never read.
                if (AppConfig.useDefaultPoster) {
                    Glide.with(posterCardHolder.adapter.context).load(R.drawable.placeholder_poster).placeholder(R.drawable.placeholder_poster).into(posterCardHolder.imageView);
                } else {
                    // buildPosterUrl turns posterPath into the string Glide loads. Because a
                    // placeholder is set, a recycled ImageView shows the placeholder instead of
                    // the previous row's poster while the new image loads.
                    value = HashUtils.buildPosterUrl(posterCardHolder.adapter.context, movieItem2.posterPath);
                    Glide.with(posterCardHolder.adapter.context).load(value).placeholder(R.drawable.placeholder_poster).into(posterCardHolder.imageView);
                }
                movieItem = (MovieItem)this.items.get(position);
                // movieOverlayMode 0 shows the overlay only for kind 1. Mode 1 always hides it and
                // mode 2 always shows it. Any other value leaves whatever visibility the recycled
                // holder had from its previous bind.
                int mode = AppConfig.movieOverlayMode;
                if (mode == 0) {
                    if (movieItem.kind == 1) {
                        posterCardHolder.overlayView.setVisibility(View.VISIBLE);
                    } else {
                        posterCardHolder.overlayView.setVisibility(View.GONE);
                    }
                } else if (mode == 1) {
                    posterCardHolder.overlayView.setVisibility(View.GONE);
                } else if (mode == 2) {
                    posterCardHolder.overlayView.setVisibility(View.VISIBLE);
                }
                movieItem = (MovieItem)this.items.get(position);
                // A non-empty labelText shows the tag card, tinted from labelTextColor and
                // labelBackgroundColor. Color.parseColor accepts forms such as "#RRGGBB" and
                // throws IllegalArgumentException on a string it cannot parse, and a null
                // labelText throws NullPointerException. Hiding the card in the else branch clears
                // a tag left on the recycled holder by its earlier row.
                if (!movieItem.labelText.isEmpty()) {
                    posterCardHolder.badgeView.setText(movieItem.labelText);
                    posterCardHolder.secondaryCard.setVisibility(View.VISIBLE);
                    posterCardHolder.badgeView.setTextColor(Color.parseColor(movieItem.labelTextColor));
                    posterCardHolder.secondaryCard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(movieItem.labelBackgroundColor)));
                } else {
                    posterCardHolder.secondaryCard.setVisibility(View.GONE);
                }
                // A new listener is built on every bind and captures position at that moment, so a
                // recycled card never keeps the previous row's position.
                ItemClickListener2 clickListener = new ItemClickListener2(this, position, 13);
                // Each mode passes its own constant as the third listener argument: 13 here, then
                // 9, 7, 7, 1, 0 and 14 for modes 4, 3, 2, 1, 0 and the fallback.
                posterCardHolder.primaryCard.setOnClickListener(clickListener);
                return;
            }
            case 4: {
                // The extra row and the item rows both come back as DetailedViewHolder, built over
                // different layouts. The position check below, not the holder class, decides which
                // views are touched.
                DetailedViewHolder detailedViewHolder = (DetailedViewHolder)viewHolder;
                // Position items.size() is the extra row. It reads no item; it only applies
                // AppConfig.emptyTextColor and a HomeTabClickListener to a DetailedViewHolder
                // built over layout R.layout.show_more_item.
                if (position == this.items.size()) {
                    // The label color is reparsed from AppConfig.emptyTextColor on every bind, so
                    // a changed setting shows on the next bind. The click goes to a fresh
                    // HomeTabClickListener, which takes no position.
                    detailedViewHolder.badgeText.setTextColor(Color.parseColor(AppConfig.emptyTextColor));
                    HomeTabClickListener homeTabClickListener = new HomeTabClickListener();
                    detailedViewHolder.secondaryCardView.setOnClickListener(homeTabClickListener);
                } else {
                    // Item rows read WebSeriesItem and follow the same fields and order of steps
                    // as mode 1, applied to DetailedViewHolder's views.
                    WebSeriesItem webSeriesItem = (WebSeriesItem)this.items.get(position);
                    String value = webSeriesItem.title;
                    detailedViewHolder.titleView.setText(value);
                    value = ((WebSeriesItem)this.items.get(position)).subtitle;
                    detailedViewHolder.subtitleView.setText(value);
                    webSeriesItem = (WebSeriesItem)this.items.get(position);
                    if (AppConfig.useDefaultPoster) {
                        Glide.with(detailedViewHolder.adapter.context).load(R.drawable.placeholder_poster).placeholder(R.drawable.placeholder_poster).into(detailedViewHolder.thumbnailView);
                    } else {
                        value = HashUtils.buildPosterUrl(detailedViewHolder.adapter.context, webSeriesItem.posterPath);
                        Glide.with(detailedViewHolder.adapter.context).load(value).placeholder(R.drawable.placeholder_poster).into(detailedViewHolder.thumbnailView);
                    }
                    webSeriesItem = (WebSeriesItem)this.items.get(position);
                    // Series cards key the overlay on seriesOverlayMode and kind 2, where movie
                    // cards use movieOverlayMode and kind 1. Other mode values leave the recycled
                    // visibility as it was.
                    if (AppConfig.seriesOverlayMode == 0) {
                        if (webSeriesItem.kind == 2) {
                            detailedViewHolder.statusView.setVisibility(View.VISIBLE);
                        } else {
                            detailedViewHolder.statusView.setVisibility(View.GONE);
                        }
                    } else if (AppConfig.seriesOverlayMode == 1) {
                        detailedViewHolder.statusView.setVisibility(View.GONE);
                    } else if (AppConfig.seriesOverlayMode == 2) {
                        detailedViewHolder.statusView.setVisibility(View.VISIBLE);
                    }
                    webSeriesItem = (WebSeriesItem)this.items.get(position);
                    if (!webSeriesItem.labelText.isEmpty()) {
                        detailedViewHolder.badgeLabel.setText(webSeriesItem.labelText);
                        detailedViewHolder.badgeCard.setVisibility(View.VISIBLE);
                        detailedViewHolder.badgeLabel.setTextColor(Color.parseColor(webSeriesItem.labelTextColor));
                        detailedViewHolder.badgeCard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(webSeriesItem.labelBackgroundColor)));
                    } else {
                        detailedViewHolder.badgeCard.setVisibility(View.GONE);
                    }
                    // Modes 4, 3, 1 and 0 attach PositionClickListener, while modes 5, 2 and the
                    // fallback attach ItemClickListener2.
                    PositionClickListener clickListener = new PositionClickListener(this, position, 9);
                    detailedViewHolder.cardView.setOnClickListener(clickListener);
                }
                return;
            }
            case 3: {
                StatusViewHolder statusViewHolder = (StatusViewHolder)viewHolder;
                // ContentResult uses its own field names: name and releaseDate for the two text
                // lines, poster for the image path, and customTagName with tagTextColor and
                // tagBackgroundColor for the tag.
                ContentResult contentResult = (ContentResult)this.items.get(position);
                String value = contentResult.name;
                statusViewHolder.titleView.setText(value);
                value = ((ContentResult)this.items.get(position)).releaseDate;
                statusViewHolder.subtitleView.setText(value);
                contentResult = (ContentResult)this.items.get(position);
                if (AppConfig.useDefaultPoster) {
                    Glide.with(statusViewHolder.adapter.context).load(R.drawable.placeholder_poster).placeholder(R.drawable.placeholder_poster).into(statusViewHolder.posterView);
                } else {
                    value = HashUtils.buildPosterUrl(statusViewHolder.adapter.context, contentResult.poster);
                    Glide.with(statusViewHolder.adapter.context).load(value).placeholder(R.drawable.placeholder_poster).into(statusViewHolder.posterView);
                }
                contentResult = (ContentResult)this.items.get(position);
                // These cards ignore both overlay-mode settings; the badge shows only for type 1.
                if (contentResult.type == 1) {
                    statusViewHolder.badgeView.setVisibility(View.VISIBLE);
                } else {
                    statusViewHolder.badgeView.setVisibility(View.GONE);
                }
                contentResult = (ContentResult)this.items.get(position);
                // As in the other modes, an empty customTagName hides the card, so a recycled
                // holder drops the previous row's tag; a non-empty one needs parseable color
                // strings.
                if (!contentResult.customTagName.isEmpty()) {
                    statusViewHolder.statusText.setText(contentResult.customTagName);
                    statusViewHolder.statusCard.setVisibility(View.VISIBLE);
                    statusViewHolder.statusText.setTextColor(Color.parseColor(contentResult.tagTextColor));
                    statusViewHolder.statusCard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(contentResult.tagBackgroundColor)));
                } else {
                    statusViewHolder.statusCard.setVisibility(View.GONE);
                }
                PositionClickListener clickListener = new PositionClickListener(this, position, 7);
                statusViewHolder.cardView.setOnClickListener(clickListener);
                return;
            }
            case 2: {
                // Mode 2 mirrors mode 4, with MovieItem rows and ContentViewHolder. Its extra row
                // gets a NavClickListener built with 0 instead of a HomeTabClickListener.
                ContentViewHolder contentViewHolder = (ContentViewHolder)viewHolder;
                if (position == this.items.size()) {
                    // The extra row reads no item, so position items.size() never reaches
                    // items.get, which would throw IndexOutOfBoundsException.
                    contentViewHolder.durationText.setTextColor(Color.parseColor(AppConfig.emptyTextColor));
                    NavClickListener navClickListener = new NavClickListener(0);
                    contentViewHolder.detailCard.setOnClickListener(navClickListener);
                } else {
                    // Item rows follow mode 5's steps for MovieItem, including movieOverlayMode
                    // and kind 1 for the overlay, on ContentViewHolder's views.
                    MovieItem movieItem = (MovieItem)this.items.get(position);
                    String value = movieItem.title;
                    contentViewHolder.titleText.setText(value);
                    value = ((MovieItem)this.items.get(position)).subtitle;
                    contentViewHolder.subtitleText.setText(value);
                    movieItem = (MovieItem)this.items.get(position);
                    if (AppConfig.useDefaultPoster) {
                        Glide.with(contentViewHolder.adapter.context).load(R.drawable.placeholder_poster).placeholder(R.drawable.placeholder_poster).into(contentViewHolder.posterImage);
                    } else {
                        value = HashUtils.buildPosterUrl(contentViewHolder.adapter.context, movieItem.posterPath);
                        Glide.with(contentViewHolder.adapter.context).load(value).placeholder(R.drawable.placeholder_poster).into(contentViewHolder.posterImage);
                    }
                    movieItem = (MovieItem)this.items.get(position);
                    if (AppConfig.movieOverlayMode == 0) {
                        if (movieItem.kind == 1) {
                            contentViewHolder.overlayView.setVisibility(View.VISIBLE);
                        } else {
                            contentViewHolder.overlayView.setVisibility(View.GONE);
                        }
                    } else if (AppConfig.movieOverlayMode == 1) {
                        contentViewHolder.overlayView.setVisibility(View.GONE);
                    } else if (AppConfig.movieOverlayMode == 2) {
                        contentViewHolder.overlayView.setVisibility(View.VISIBLE);
                    }
                    movieItem = (MovieItem)this.items.get(position);
                    if (!movieItem.labelText.isEmpty()) {
                        contentViewHolder.ratingText.setText(movieItem.labelText);
                        contentViewHolder.badgeCard.setVisibility(View.VISIBLE);
                        contentViewHolder.ratingText.setTextColor(Color.parseColor(movieItem.labelTextColor));
                        contentViewHolder.badgeCard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(movieItem.labelBackgroundColor)));
                    } else {
                        contentViewHolder.badgeCard.setVisibility(View.GONE);
                    }
                    ItemClickListener2 clickListener = new ItemClickListener2(this, position, 7);
                    contentViewHolder.posterCard.setOnClickListener(clickListener);
                }
                return;
            }
            case 1: {
                // Modes 1, 0 and the fallback all share CardViewHolder2. Mode 1 binds
                // WebSeriesItem, lets seriesOverlayMode and kind 2 drive badgeView, and passes 1
                // to PositionClickListener.
                CardViewHolder2 cardViewHolder = (CardViewHolder2)viewHolder;
                WebSeriesItem webSeriesItem = (WebSeriesItem)this.items.get(position);
                String value = webSeriesItem.title;
                cardViewHolder.titleView.setText(value);
                value = ((WebSeriesItem)this.items.get(position)).subtitle;
                cardViewHolder.subtitleView.setText(value);
                webSeriesItem = (WebSeriesItem)this.items.get(position);
                if (AppConfig.useDefaultPoster) {
                    Glide.with(cardViewHolder.adapter.context).load(R.drawable.placeholder_poster).placeholder(R.drawable.placeholder_poster).into(cardViewHolder.posterView);
                } else {
                    value = HashUtils.buildPosterUrl(cardViewHolder.adapter.context, webSeriesItem.posterPath);
                    Glide.with(cardViewHolder.adapter.context).load(value).placeholder(R.drawable.placeholder_poster).into(cardViewHolder.posterView);
                }
                webSeriesItem = (WebSeriesItem)this.items.get(position);
                if (AppConfig.seriesOverlayMode == 0) {
                    if (webSeriesItem.kind == 2) {
                        cardViewHolder.badgeView.setVisibility(View.VISIBLE);
                    } else {
                        cardViewHolder.badgeView.setVisibility(View.GONE);
                    }
                } else if (AppConfig.seriesOverlayMode == 1) {
                    cardViewHolder.badgeView.setVisibility(View.GONE);
                } else if (AppConfig.seriesOverlayMode == 2) {
                    cardViewHolder.badgeView.setVisibility(View.VISIBLE);
                }
                webSeriesItem = (WebSeriesItem)this.items.get(position);
                if (!webSeriesItem.labelText.isEmpty()) {
                    cardViewHolder.statusText.setText(webSeriesItem.labelText);
                    cardViewHolder.statusCard.setVisibility(View.VISIBLE);
                    cardViewHolder.statusText.setTextColor(Color.parseColor(webSeriesItem.labelTextColor));
                    cardViewHolder.statusCard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(webSeriesItem.labelBackgroundColor)));
                } else {
                    cardViewHolder.statusCard.setVisibility(View.GONE);
                }
                PositionClickListener clickListener = new PositionClickListener(this, position, 1);
                cardViewHolder.cardView.setOnClickListener(clickListener);
                return;
            }
            case 0: {
                // Mode 0 binds MovieItem into the same CardViewHolder2 views. movieOverlayMode and
                // kind 1 choose badgeView's visibility, and PositionClickListener gets 0.
                CardViewHolder2 movieCardHolder = (CardViewHolder2)viewHolder;
                MovieItem movieItem = (MovieItem)this.items.get(position);
                String value = movieItem.title;
                movieCardHolder.titleView.setText(value);
                value = ((MovieItem)this.items.get(position)).subtitle;
                movieCardHolder.subtitleView.setText(value);
                movieItem = (MovieItem)this.items.get(position);
                if (AppConfig.useDefaultPoster) {
                    Glide.with(movieCardHolder.adapter.context).load(R.drawable.placeholder_poster).placeholder(R.drawable.placeholder_poster).into(movieCardHolder.posterView);
                } else {
                    value = HashUtils.buildPosterUrl(movieCardHolder.adapter.context, movieItem.posterPath);
                    Glide.with(movieCardHolder.adapter.context).load(value).placeholder(R.drawable.placeholder_poster).into(movieCardHolder.posterView);
                }
                movieItem = (MovieItem)this.items.get(position);
                int mode = AppConfig.movieOverlayMode;
                if (mode == 0) {
                    if (movieItem.kind == 1) {
                        movieCardHolder.badgeView.setVisibility(View.VISIBLE);
                    } else {
                        movieCardHolder.badgeView.setVisibility(View.GONE);
                    }
                } else if (mode == 1) {
                    movieCardHolder.badgeView.setVisibility(View.GONE);
                } else if (mode == 2) {
                    movieCardHolder.badgeView.setVisibility(View.VISIBLE);
                }
                movieItem = (MovieItem)this.items.get(position);
                if (!movieItem.labelText.isEmpty()) {
                    movieCardHolder.statusText.setText(movieItem.labelText);
                    movieCardHolder.statusCard.setVisibility(View.VISIBLE);
                    movieCardHolder.statusText.setTextColor(Color.parseColor(movieItem.labelTextColor));
                    movieCardHolder.statusCard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(movieItem.labelBackgroundColor)));
                } else {
                    movieCardHolder.statusCard.setVisibility(View.GONE);
                }
                PositionClickListener clickListener = new PositionClickListener(this, position, 0);
                movieCardHolder.cardView.setOnClickListener(clickListener);
                return;
            }
        }
        // Fallthrough for any viewType outside 0 to 5, negatives included. It binds WebSeriesItem
        // into CardViewHolder2, matching the default branch of onCreateViewHolder.
        CardViewHolder2 seriesPosterCardHolder = (CardViewHolder2)viewHolder;
        // The fallback repeats mode 1's binding step for step and differs only in its click
        // listener, ItemClickListener2 with 14.
        WebSeriesItem webSeriesItem = (WebSeriesItem)this.items.get(position);
        String value = webSeriesItem.title;
        seriesPosterCardHolder.titleView.setText(value);
        value = ((WebSeriesItem)this.items.get(position)).subtitle;
        seriesPosterCardHolder.subtitleView.setText(value);
        webSeriesItem = (WebSeriesItem)this.items.get(position);
        if (AppConfig.useDefaultPoster) {
            Glide.with(seriesPosterCardHolder.adapter.context).load(R.drawable.placeholder_poster).placeholder(R.drawable.placeholder_poster).into(seriesPosterCardHolder.posterView);
        } else {
            value = HashUtils.buildPosterUrl(seriesPosterCardHolder.adapter.context, webSeriesItem.posterPath);
            Glide.with(seriesPosterCardHolder.adapter.context).load(value).placeholder(R.drawable.placeholder_poster).into(seriesPosterCardHolder.posterView);
        }
        webSeriesItem = (WebSeriesItem)this.items.get(position);
        int mode = AppConfig.seriesOverlayMode;
        if (mode == 0) {
            if (webSeriesItem.kind == 2) {
                seriesPosterCardHolder.badgeView.setVisibility(View.VISIBLE);
            } else {
                seriesPosterCardHolder.badgeView.setVisibility(View.GONE);
            }
        } else if (mode == 1) {
            seriesPosterCardHolder.badgeView.setVisibility(View.GONE);
        } else if (mode == 2) {
            seriesPosterCardHolder.badgeView.setVisibility(View.VISIBLE);
        }
        webSeriesItem = (WebSeriesItem)this.items.get(position);
        if (!webSeriesItem.labelText.isEmpty()) {
            seriesPosterCardHolder.statusText.setText(webSeriesItem.labelText);
            seriesPosterCardHolder.statusCard.setVisibility(View.VISIBLE);
            seriesPosterCardHolder.statusText.setTextColor(Color.parseColor(webSeriesItem.labelTextColor));
            seriesPosterCardHolder.statusCard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(webSeriesItem.labelBackgroundColor)));
        } else {
            seriesPosterCardHolder.statusCard.setVisibility(View.GONE);
        }
        ItemClickListener2 clickListener = new ItemClickListener2(this, position, 14);
        seriesPosterCardHolder.cardView.setOnClickListener(clickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
        // Every branch stores the parent's context in the shared field before inflating, so all
        // holders see the context of the parent from the most recent creation.
        switch (this.viewType) {
            case 5: {
                this.context = viewGroup.getContext();
                // Inflating with attachToRoot false applies the parent's layout params without
                // adding the view, leaving RecyclerView to attach it. Mode 5 never reads
                // itemViewType, which stays 0 for this mode.
                View view = LayoutInflater.from(this.context).inflate(AppConfig.contentItemLayout, viewGroup, false);
                return new PosterCardHolder(this, view);
            }
            case 4: {
                this.context = viewGroup.getContext();
                // itemViewType comes from getItemViewType. Any value other than AppConfig.contentItemLayout is
                // treated as the extra row and inflated from R.layout.show_more_item.
                if (itemViewType == AppConfig.contentItemLayout) {
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(AppConfig.contentItemLayout, viewGroup, false);
                    return new DetailedViewHolder(this, view);
                }
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.show_more_item, viewGroup, false);
                return new DetailedViewHolder(this, view);
            }
            case 3: {
                this.context = viewGroup.getContext();
                // Mode 3 inflates with inflateContext rather than the parent's context, so it
                // needs the three-argument constructor. Its bind still uses the context field set
                // just above.
                View view = LayoutInflater.from(this.inflateContext).inflate(AppConfig.contentItemLayout, viewGroup, false);
                return new StatusViewHolder(this, view);
            }
            case 2: {
                this.context = viewGroup.getContext();
                // Same split as mode 4: the content layout ID builds item rows, and any other type
                // builds the extra row over R.layout.show_more_item.
                if (itemViewType == AppConfig.contentItemLayout) {
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(AppConfig.contentItemLayout, viewGroup, false);
                    return new ContentViewHolder(this, view);
                }
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.show_more_item, viewGroup, false);
                return new ContentViewHolder(this, view);
            }
            case 1: {
                this.context = viewGroup.getContext();
                View view = LayoutInflater.from(this.context).inflate(AppConfig.contentItemLayout, viewGroup, false);
                return new CardViewHolder2(this, view);
            }
            case 0: {
                this.context = viewGroup.getContext();
                View view = LayoutInflater.from(this.context).inflate(AppConfig.contentItemLayout, viewGroup, false);
                return new CardViewHolder2(this, view);
            }
        }
        // Fallback for modes outside 0 to 5. It builds the CardViewHolder2 that the fallback bind
        // casts to.
        this.context = viewGroup.getContext();
        View view = LayoutInflater.from(this.context).inflate(AppConfig.contentItemLayout, viewGroup, false);
        return new CardViewHolder2(this, view);
    }
}
