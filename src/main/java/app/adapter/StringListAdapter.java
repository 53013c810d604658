/*
 * Shows a list of CategoryItem entries as two-line rows, choosing one of two comment layouts for
 * each item. getItemViewType returns a layout ID, and onCreateViewHolder inflates by that ID and
 * fills a TitleViewHolder's title and subtitle fields. onBindViewHolder then copies each item's
 * title and subtitle into those fields.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.model.CategoryItem;

import com.calvirex.official.R;

public final class StringListAdapter
extends RecyclerView.Adapter {
    public final int viewType;
    public final ArrayList items;

    public StringListAdapter(ArrayList items, int viewType) {
        this.viewType = viewType;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // items whose type matches this adapter's type use the alternate layout
        if (((CategoryItem)this.items.get(position)).type == this.viewType) {
            // For example, with viewType 2 an item of type 2 gets my_comment_item and an item of
            // type 0 gets comment_item.
            return R.layout.my_comment_item;
        }
        return R.layout.comment_item;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TitleViewHolder titleViewHolder = (TitleViewHolder)viewHolder;
        CategoryItem categoryItem = (CategoryItem)this.items.get(position);
        String text = categoryItem.title;
        titleViewHolder.titleView.setText(text);
        categoryItem = (CategoryItem)this.items.get(position);
        text = categoryItem.subtitle;
        titleViewHolder.subtitleView.setText(text);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any view type other than R.layout.comment_item inflates R.layout.my_comment_item. Both
        // layouts must contain the title and subtitle IDs read below.
        View view = viewType == R.layout.comment_item ? LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comment_item, viewGroup, false) : LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_comment_item, viewGroup, false);
        // TitleViewHolder's constructor looks up nothing, so both fields are set here, right after
        // creation and before any bind reads them.
        TitleViewHolder titleViewHolder = new TitleViewHolder(view);
        titleViewHolder.titleView = view.findViewById(R.id.comment_user);
        titleViewHolder.subtitleView = view.findViewById(R.id.comment_text);
        return titleViewHolder;
    }
}
