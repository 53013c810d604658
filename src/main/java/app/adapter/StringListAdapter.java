package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.model.CategoryItem;

import com.calvirex.official.R;

/**
 * Lists CategoryItem titles and subtitles, giving items whose type equals viewType a different
 * layout.
 */
public final class StringListAdapter
extends RecyclerView.Adapter {
    public final int viewType;
    public final ArrayList items;

    public StringListAdapter(ArrayList arrayList, int n) {
        this.viewType = n;
        this.items = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int n) {
        // items whose type matches this adapter's type use the alternate layout
        if (((CategoryItem)this.items.get(n)).type == this.viewType) {
            return R.layout.my_comment_item;
        }
        return R.layout.comment_item;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        TitleViewHolder titleViewHolder = (TitleViewHolder)viewHolder;
        CategoryItem categoryItem = (CategoryItem)this.items.get(n);
        String string = categoryItem.title;
        titleViewHolder.titleView.setText(string);
        categoryItem = (CategoryItem)this.items.get(n);
        string = categoryItem.subtitle;
        titleViewHolder.subtitleView.setText(string);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        // Any view type other than R.layout.comment_item inflates R.layout.my_comment_item. Both layouts must contain the
        // title and subtitle IDs read below.
        View view = n == R.layout.comment_item ? LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comment_item, viewGroup, false) : LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_comment_item, viewGroup, false);
        TitleViewHolder titleViewHolder = new TitleViewHolder(view);
        titleViewHolder.titleView = (TextView)view.findViewById(R.id.comment_user);
        titleViewHolder.subtitleView = (TextView)view.findViewById(R.id.comment_text);
        return titleViewHolder;
    }
}
