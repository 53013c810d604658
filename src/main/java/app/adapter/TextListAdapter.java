/*
 * Shows the items as text rows. Each row inflates text_list and keeps its text view in a
 * TitleViewHolder2, and binding copies TextItem.text into that view. items is never set in this
 * class, so it must be assigned before the RecyclerView calls getItemCount.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.R;

import java.util.ArrayList;

public final class TextListAdapter extends RecyclerView.Adapter {
	public ArrayList items;

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_list, parent, false);
		TitleViewHolder2 viewHolder = new TitleViewHolder2(view);
		// The text view is assigned here, once per holder, so bind only needs to set its text.
		viewHolder.titleView = view.findViewById(R.id.text);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		TitleViewHolder2 viewHolder = (TitleViewHolder2) holder;
		// Unchecked view of the raw list: a non-TextItem element fails when it is assigned to
		// entry.
		ArrayList<model.TextItem> data = items;
		model.TextItem entry = data.get(position);
		viewHolder.titleView.setText(entry.text);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}
