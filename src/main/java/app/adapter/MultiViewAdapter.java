/*
 * Drives a RecyclerView whose behaviour is fixed by the integer viewType given at construction.
 * That one value chooses the row count, the layouts, the ViewHolder class and the binding for
 * every row. items is a raw list that each branch reads as one model type, so the list must hold
 * the type its branch expects, or binding throws ClassCastException. getItemViewType returns
 * layout resource ids, and onCreateViewHolder receives them as viewTypeParam to choose between a
 * normal row and a footer or header. Click listeners are attached at bind time with the row
 * position captured.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calvirex.official.R;

import java.util.ArrayList;
import java.util.Random;

import app.config.AppConfig;
import handlers.GenreFooterClickListener;
import listeners.ChannelFooterClickListener;

/**
 * Generic multi-view RecyclerView adapter.
 *
 * The adapter is parameterized using an integer {@code viewType}
 * so the same class can be reused with different item layouts.
 */
public final class MultiViewAdapter extends RecyclerView.Adapter {

	/** Holds the list of items backing this adapter */
	public ArrayList items;

	/** Context used for Glide and ContextCompat lookups */
	public Context context;

	/** View type identifier (controls layout + binding logic) */
	public final int viewType;

	/**
	 * Stores only the view type; context and items are not set here.
	 */
	public MultiViewAdapter(int viewType) {
		// context and items stay null here. getItemCount throws until items is assigned, and
		// binding needs context, which only view types 2 and 3 fill in from the parent during
		// onCreateViewHolder.
		this.viewType = viewType;
	}

	/**
	 * Keeps a reference to the given list, not a copy, so later changes to that list show up once
	 * the adapter is notified.
	 */
	public MultiViewAdapter(Context context, int viewType, ArrayList items) {
		this.viewType = viewType;
		this.context = context;
		this.items = items;
	}

	/**
	 * Returns the total number of items displayed.
	 * In some view types we append a "footer" item at the end.
	 */
	@Override
	public int getItemCount() {
		// Types 1 and 3 add one row after the items for a footer, and every other type shows
		// exactly items.size() rows. For example, five genres under type 1 give six rows, with the
		// footer at position 5.
		switch (viewType) {

			case 0:
				return items.size();

			case 1:
				return items.size() + 1;

			case 2, 4, 5:
				return items.size();

			case 3:
				return items.size() + 1;

			case 6:
				return items.size();

			default:
				return items.size();
		}
	}

	/**
	 * Determines which layout to inflate depending on position
	 * and whether the "footer" view is shown.
	 */
	@Override
	public int getItemViewType(int position) {

		// The footer test compares position with items.size(), so with five items only position 5
		// gets the footer layout. Types 0, 2 and 5, and any unlisted type, fall to the superclass
		// default of 0, so each of them has a single row kind.
		switch (viewType) {

			case 1:
				// Last position shows the footer
				return position == items.size()
					? R.layout.show_all
					: R.layout.list_genre;

			case 3:
				// Last position shows the footer
				return position == items.size()
					? R.layout.unread_symbol
					: AppConfig.liveTvItemLayout;

			// Every row of type 4 uses the header layout, so all positions share one holder kind.
			case 4:
				return R.layout.list_livestream_header;

			// Type 6 reserves position 0 for a category header, and every later position is a logo
			// row.
			case 6:
				// First item displays the header, subsequent items display logos
				return position == 0
					? R.layout.live_tv_main_category
					: R.layout.livetv_logo;

			default:
				return super.getItemViewType(position);
		}
	}

	/**
	 * Inflates the appropriate layout depending on the view type and
	 * returns the initialized ViewHolder.
	 */
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewTypeParam) {

		// Branches on the viewType field, not on viewTypeParam. viewTypeParam only picks the
		// layout inside types 1, 3 and 6, where it carries the layout id returned by
		// getItemViewType.
		switch (viewType) {

			case 0 -> {
				// Type 0 inflates with the stored context instead of the parent's, so it depends
				// on the three-argument constructor having set context.
				View view = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
				return new DownloadViewHolder(this, view);
			}

			case 1 -> {
				// Any id other than list_genre, which means the footer slot, inflates show_all.
				// Both layouts go into a CategoryViewHolder.
				View view = viewTypeParam == R.layout.list_genre
					? LayoutInflater.from(parent.getContext()).inflate(R.layout.list_genre, parent, false)
					: LayoutInflater.from(parent.getContext()).inflate(R.layout.show_all, parent, false);
				return new CategoryViewHolder(this, view);
			}

			case 2 -> {
				// Types 2 and 3 overwrite context with the parent's, so later Glide calls during
				// binding have a context even when the one-argument constructor was used.
				context = parent.getContext();

				View view = LayoutInflater.from(parent.getContext())
					.inflate(AppConfig.liveTvListLayout, parent, false);

				return new MovieViewHolder(this, view);
			}

			case 3 -> {
				context = parent.getContext();

				// The live item layout comes from AppConfig, and any other id gets the footer
				// layout. Both are wrapped in DualCardViewHolder, whose channel views and footer
				// views are bound in separate branches.
				View view = viewTypeParam == AppConfig.liveTvItemLayout
					? LayoutInflater.from(parent.getContext())
						.inflate(AppConfig.liveTvItemLayout, parent, false)
					: LayoutInflater.from(parent.getContext()).inflate(R.layout.unread_symbol, parent, false);

				return new DualCardViewHolder(this, view);
			}

			case 4 -> {
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_livestream_header, parent, false);

				// HeaderViewHolder has its card and label assigned here rather than in its
				// constructor, so both are set before the first bind reads them.
				HeaderViewHolder viewHolder = new HeaderViewHolder(view);
				viewHolder.card = view.findViewById(R.id.epg_list);
				viewHolder.label = view.findViewById(R.id.epg_header);
				return viewHolder;
			}

			case 5 -> {
				View view = LayoutInflater.from(parent.getContext())
					.inflate(AppConfig.contentItemLayout, parent, false);

				return new DetailViewHolder(this, view);
			}

			case 6 -> {
				// Logo rows and the position-0 category header share GenreViewHolder, and binding
				// tells them apart by position.
				View view = viewTypeParam == R.layout.livetv_logo
					? LayoutInflater.from(parent.getContext()).inflate(R.layout.livetv_logo, parent, false)
					: LayoutInflater.from(parent.getContext()).inflate(R.layout.live_tv_main_category, parent, false);

				return new GenreViewHolder(this, view);
			}

			default -> {
				// Any viewType outside 0 to 6 uses the action layout with ActionViewHolder.
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.continue_watching_action, parent, false);
				return new ActionViewHolder(this, view);
			}
		}
	}

	/**
	 * Binds dynamic data to views depending on view type.
	 *
	 * Each case corresponds to a different ViewHolder created in
	 * {@link #onCreateViewHolder}.
	 */
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

		// Binding branches on the same viewType field as onCreateViewHolder, so each cast below
		// matches the holder class created for that type.
		switch (viewType) {

			case 0 -> {
				DownloadViewHolder viewHolder = (DownloadViewHolder) holder;

				// Unchecked assignment from the raw list: an element of another type fails only
				// when it is assigned to entry.
				ArrayList<model.ResumeItem> data = items;

				model.ResumeItem entry = data.get(position);
				viewHolder.titleView.setText(entry.name);

				entry = data.get(position);
				viewHolder.subtitleView.setText(entry.year);

				entry = data.get(position);
				Glide.with(viewHolder.owner.context)
					.load(entry.poster)
					.placeholder(R.drawable.default_background)
					.into(viewHolder.thumbnailView);

				entry = data.get(position);

				// Show status indicator depending on badge visibility mode
				if (AppConfig.badgeVisibilityMode == 0) {
					// Mode 0 shows the indicator only for entries of type 1, while modes 1 and 2
					// force it hidden or shown. Any other mode sets no visibility, so the view
					// keeps whatever state it had.
					if (entry.type == 1) viewHolder.statusView.setVisibility(View.VISIBLE);
					else viewHolder.statusView.setVisibility(View.GONE);
				} else if (AppConfig.badgeVisibilityMode == 1) {
					viewHolder.statusView.setVisibility(View.GONE);
				} else if (AppConfig.badgeVisibilityMode == 2) {
					viewHolder.statusView.setVisibility(View.VISIBLE);
				}

				// parseColor throws IllegalArgumentException when accentColor is not a valid
				// colour string. The one-element array gives the indicator a single colour.
				int[] colors = { Color.parseColor(AppConfig.accentColor) };
				viewHolder.progressIndicator.setIndicatorColor(colors);

				// Both listeners capture position as it is at this bind. The card and the menu
				// button get different third arguments, 2 and 1.
				viewHolder.cardView.setOnClickListener(new PositionClickListener(this, position, 2));
				viewHolder.menuButton.setOnClickListener(new ItemClickListener2(this, position, 1));

				entry = data.get(position);
				// Max is set before progress because ProgressBar clamps progress to the current
				// max. For example, a recycled holder with max 100 given progress 500 before a new
				// max of 1000 would stay at 100. Both values are narrowed to int by the casts.
				viewHolder.progressIndicator.setMax((int) entry.duration);

				entry = data.get(position);
				viewHolder.progressIndicator.setProgress((int) entry.position);
			}

			case 1 -> {
				CategoryViewHolder viewHolder = (CategoryViewHolder) holder;

				ArrayList<model.GenreItem> data = items;

				// At position data.size() the row is the footer: it binds no image or label and
				// only gets GenreFooterClickListener on its root layout.
				if (position != data.size()) {

					model.GenreItem entry = data.get(position);
					viewHolder.label.setText(entry.name);

					entry = data.get(position);
					// An empty entry.imageUrl picks genre image 1 to 20 (nextInt(20) gives 0 to 19, plus
					// 1). A new pick is made on every rebind, so the image can change on scroll. A
					// null entry.imageUrl throws here.
					if (entry.imageUrl.equals("")) {
						Random random = new Random();
						int randomNumber = random.nextInt(20) + 1;

						Glide.with(viewHolder.adapter.context)
							.load(AppConfig.apiUrl + "assets/images/genre/" + randomNumber + ".png")
							.placeholder(R.drawable.error)
							.into(viewHolder.image);

					} else {
						Glide.with(viewHolder.adapter.context)
							.load(entry.imageUrl)
							.placeholder(R.drawable.error)
							.into(viewHolder.image);
					}

					viewHolder.container.setOnClickListener(new ItemClickListener2(this, position, 3));
				} else {
					viewHolder.rootLayout.setOnClickListener(new GenreFooterClickListener(this, 3));
				}
			}

			case 2 -> {
				MovieViewHolder viewHolder = (MovieViewHolder) holder;

				ArrayList<model.LiveChannelItem> data = items;
				model.LiveChannelItem entry = data.get(position);
				viewHolder.title.setText(entry.name);

				entry = data.get(position);

				// With useLocalPlaceholder set, every channel shows the error drawable and
				// entry.banner is not loaded.
				if (AppConfig.useLocalPlaceholder) {
					Glide.with(viewHolder.adapter.context)
						.load(R.drawable.error)
						.placeholder(R.drawable.error)
						.into(viewHolder.poster);
				} else {
					Glide.with(viewHolder.adapter.context)
						.load(entry.banner)
						.placeholder(R.drawable.error)
						.into(viewHolder.poster);
				}

				entry = data.get(position);

				// Same three-way rule as the badge modes, keyed on entry.type and
				// checkVisibilityMode.
				if (AppConfig.checkVisibilityMode == 0) {
					if (entry.type == 1) viewHolder.statusIndicator.setVisibility(View.VISIBLE);
					else viewHolder.statusIndicator.setVisibility(View.GONE);
				} else if (AppConfig.checkVisibilityMode == 1) {
					viewHolder.statusIndicator.setVisibility(View.GONE);
				} else if (AppConfig.checkVisibilityMode == 2) {
					viewHolder.statusIndicator.setVisibility(View.VISIBLE);
				}

				// The whole card opens the channel through ItemClickListener2, with this position
				// and third argument 4.
				viewHolder.card.setOnClickListener(new ItemClickListener2(this, position, 4));
			}

			case 3 -> {

				DualCardViewHolder viewHolder = (DualCardViewHolder) holder;

				ArrayList<model.LiveChannelItem> data = items;

				// With N channels, positions 0 to N-1 bind channel data. Position N is the footer:
				// its text takes the accent colour and its card gets ChannelFooterClickListener.
				if (position != data.size()) {

					model.LiveChannelItem entry = data.get(position);
					viewHolder.title.setText(entry.name);

					entry = data.get(position);

					if (AppConfig.useLocalPlaceholder) {
						Glide.with(viewHolder.adapter.context)
							.load(R.drawable.error)
							.placeholder(R.drawable.error)
							.into(viewHolder.poster);
					} else {
						Glide.with(viewHolder.adapter.context)
							.load(entry.banner)
							.placeholder(R.drawable.error)
							.into(viewHolder.poster);
					}

					entry = data.get(position);

					if (AppConfig.checkVisibilityMode == 0) {
						if (entry.type == 1) viewHolder.statusIndicator.setVisibility(View.VISIBLE);
						else viewHolder.statusIndicator.setVisibility(View.GONE);
					} else if (AppConfig.checkVisibilityMode == 1) {
						viewHolder.statusIndicator.setVisibility(View.GONE);
					} else if (AppConfig.checkVisibilityMode == 2) {
						viewHolder.statusIndicator.setVisibility(View.VISIBLE);
					}

					viewHolder.channelCard.setOnClickListener(new ItemClickListener2(this, position, 5));
				} else {
					// parseColor throws IllegalArgumentException on a malformed accentColor, which
					// fails the bind of the footer row.
					viewHolder.footerText.setTextColor(Color.parseColor(AppConfig.accentColor));
					viewHolder.footerCard.setOnClickListener(new ChannelFooterClickListener(this, 1));
				}
			}

			case 4 -> {
				HeaderViewHolder viewHolder = (HeaderViewHolder) holder;

				ArrayList<model.LiveChannelItem2> data = items;

				if (position != data.size()) {

					model.LiveChannelItem2 entry = data.get(position);
					// Only the name is bound. The card click passes this position with third
					// argument 6.
					viewHolder.label.setText(entry.name);

					viewHolder.card.setOnClickListener(new ItemClickListener2(this, position, 6));
				}
			}

			case 5 -> {

				DetailViewHolder viewHolder = (DetailViewHolder) holder;

				ArrayList<app.model.ContentResult> data = items;
				app.model.ContentResult entry = data.get(position);
				viewHolder.title.setText(entry.name);

				entry = data.get(position);
				// releaseDate is shown as given, with no formatting.
				viewHolder.subtitle.setText(entry.releaseDate);

				entry = data.get(position);

				if (AppConfig.useLocalPlaceholder) {
					Glide.with(viewHolder.adapter.context)
						.load(R.drawable.default_background)
						.placeholder(R.drawable.default_background)
						.into(viewHolder.image);
				} else {
					// Outside placeholder mode, entry.poster is passed through resolveImageUrl
					// with the adapter's context, and Glide loads the returned string.
					String imageUrl = com.calvirex.official.utils.HashUtils.resolveImageUrl(viewHolder.adapter.context, entry.poster);
					Glide.with(viewHolder.adapter.context)
						.load(imageUrl)
						.placeholder(R.drawable.default_background)
						.into(viewHolder.image);
				}

				entry = data.get(position);

				if (AppConfig.badgeVisibilityMode == 0) {
					if (entry.type == 1) viewHolder.statusIndicator.setVisibility(View.VISIBLE);
					else viewHolder.statusIndicator.setVisibility(View.GONE);
				} else if (AppConfig.badgeVisibilityMode == 1) {
					viewHolder.statusIndicator.setVisibility(View.GONE);
				} else if (AppConfig.badgeVisibilityMode == 2) {
					viewHolder.statusIndicator.setVisibility(View.VISIBLE);
				}

				// A non-empty customTagName shows the badge with text colour tagTextColor and tint
				// tagBackgroundColor. Both go through parseColor, which throws on a malformed value,
				// and a null customTagName throws on isEmpty.
				app.model.ContentResult entry2 = data.get(position);
				if (!entry2.customTagName.isEmpty()) {
					viewHolder.badgeText.setText(entry2.customTagName);
					viewHolder.badgeCard.setVisibility(View.VISIBLE);
					viewHolder.badgeText.setTextColor(Color.parseColor(entry2.tagTextColor));
					viewHolder.badgeCard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(entry2.tagBackgroundColor)));
				} else viewHolder.badgeCard.setVisibility(View.GONE);

				// Content cards use PositionClickListener, like type 0, rather than
				// ItemClickListener2.
				viewHolder.card.setOnClickListener(new PositionClickListener(this, position, 4));
			}

			case 6 -> {
				GenreViewHolder viewHolder = (GenreViewHolder) holder;

				// Position 0 is the header and binds nothing, so data.get(0) is never shown. With
				// four items there are four rows, and logos come from indices 1 to 3.
				if (position != 0) {

					ArrayList<model.LogoItem> data = items;

					model.LogoItem entry = data.get(position);

					if (AppConfig.useLocalPlaceholder) {
						Glide.with(viewHolder.adapter.context)
							.load(R.drawable.default_background)
							.placeholder(R.drawable.default_background)
							.into(viewHolder.logoImage);
					} else {
						Glide.with(viewHolder.adapter.context)
							.load(entry.logo)
							.placeholder(R.drawable.default_background)
							.into(viewHolder.logoImage);
					}

					entry = data.get(position);
					viewHolder.genreName.setText(entry.name);

					// The logo row click passes this position with third argument 8.
					viewHolder.itemLayout.setOnClickListener(new ItemClickListener2(this, position, 8));
				}
			}

			default -> {
				// Rows are PosterItem entries, using the same placeholder, resolveImageUrl and
				// badge rules as type 5.
				ActionViewHolder viewHolder = (ActionViewHolder) holder;

				ArrayList<model.PosterItem> data = items;

				model.PosterItem entry = data.get(position);

				if (AppConfig.useLocalPlaceholder) {
					Glide.with(viewHolder.adapter.context)
						.load(R.drawable.default_background)
						.placeholder(R.drawable.default_background)
						.into(viewHolder.iconView);
				} else {
					String imageUrl = com.calvirex.official.utils.HashUtils.resolveImageUrl(viewHolder.adapter.context, entry.poster);
					Glide.with(viewHolder.adapter.context)
						.load(imageUrl)
						.placeholder(R.drawable.default_background)
						.into(viewHolder.iconView);
				}

				entry = data.get(position);

				if (AppConfig.badgeVisibilityMode == 0) {
					if (entry.type == 1) viewHolder.badgeView.setVisibility(View.VISIBLE);
					else viewHolder.badgeView.setVisibility(View.GONE);
				} else if (AppConfig.badgeVisibilityMode == 1) {
					viewHolder.badgeView.setVisibility(View.GONE);
				} else if (AppConfig.badgeVisibilityMode == 2) {
					viewHolder.badgeView.setVisibility(View.VISIBLE);
				}

				// Map static action index to icon
				if (position == 0) {
					// Positions 0 to 8 show their icon in primaryIcon and hide secondaryIcon, and
					// position 9 swaps the two. Positions above 9 set neither icon, so both keep
					// their earlier visibility and drawable.
					viewHolder.primaryIcon.setVisibility(View.VISIBLE);
					viewHolder.secondaryIcon.setVisibility(View.GONE);
					viewHolder.primaryIcon.setImageDrawable(ContextCompat.getDrawable(viewHolder.adapter.context, R.drawable.movies));
				} else if (position == 1) {
					viewHolder.primaryIcon.setVisibility(View.VISIBLE);
					viewHolder.secondaryIcon.setVisibility(View.GONE);
					viewHolder.primaryIcon.setImageDrawable(ContextCompat.getDrawable(viewHolder.adapter.context, R.drawable.tv_shows));
				} else if (position == 2) {
					viewHolder.primaryIcon.setVisibility(View.VISIBLE);
					viewHolder.secondaryIcon.setVisibility(View.GONE);
					viewHolder.primaryIcon.setImageDrawable(ContextCompat.getDrawable(viewHolder.adapter.context, R.drawable.anime));
				} else if (position == 3) {
					viewHolder.primaryIcon.setVisibility(View.VISIBLE);
					viewHolder.secondaryIcon.setVisibility(View.GONE);
					viewHolder.primaryIcon.setImageDrawable(ContextCompat.getDrawable(viewHolder.adapter.context, R.drawable.documentary));
				} else if (position == 4) {
					viewHolder.primaryIcon.setVisibility(View.VISIBLE);
					viewHolder.secondaryIcon.setVisibility(View.GONE);
					viewHolder.primaryIcon.setImageDrawable(ContextCompat.getDrawable(viewHolder.adapter.context, R.drawable.korean));
				} else if (position == 5) {
					viewHolder.primaryIcon.setVisibility(View.VISIBLE);
					viewHolder.secondaryIcon.setVisibility(View.GONE);
					viewHolder.primaryIcon.setImageDrawable(ContextCompat.getDrawable(viewHolder.adapter.context, R.drawable.watchlist));
				} else if (position == 6) {
					viewHolder.primaryIcon.setVisibility(View.VISIBLE);
					viewHolder.secondaryIcon.setVisibility(View.GONE);
					viewHolder.primaryIcon.setImageDrawable(ContextCompat.getDrawable(viewHolder.adapter.context, R.drawable.search));
				} else if (position == 7) {
					viewHolder.primaryIcon.setVisibility(View.VISIBLE);
					viewHolder.secondaryIcon.setVisibility(View.GONE);
					viewHolder.primaryIcon.setImageDrawable(ContextCompat.getDrawable(viewHolder.adapter.context, R.drawable.downloads));
				} else if (position == 8) {
					viewHolder.primaryIcon.setVisibility(View.VISIBLE);
					viewHolder.secondaryIcon.setVisibility(View.GONE);
					viewHolder.primaryIcon.setImageDrawable(ContextCompat.getDrawable(viewHolder.adapter.context, R.drawable.settings));
				} else if (position == 9) {
					viewHolder.primaryIcon.setVisibility(View.GONE);
					viewHolder.secondaryIcon.setVisibility(View.VISIBLE);
					viewHolder.secondaryIcon.setImageDrawable(ContextCompat.getDrawable(viewHolder.adapter.context, R.drawable.movies_live));
				}

				entry = data.get(position);
				// Same badge rule as view type 5.
				if (!entry.customTagName.isEmpty()) {
					viewHolder.labelView.setText(entry.customTagName);
					viewHolder.cardView.setVisibility(View.VISIBLE);
					viewHolder.labelView.setTextColor(Color.parseColor(entry.tagTextColor));
					viewHolder.cardView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(entry.tagBackgroundColor)));
				} else viewHolder.cardView.setVisibility(View.GONE);

				// The action row click passes this position with third argument 11.
				viewHolder.container.setOnClickListener(new ItemClickListener2(this, position, 11));
			}
		}
	}
}
