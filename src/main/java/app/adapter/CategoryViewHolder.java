/*
 * Holds the views of one category row, looked up once by id from the inflated view so binding code
 * can reach them directly, along with the MultiViewAdapter that created the holder.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout rootLayout;
    public final RoundedImageView image;
    public final TextView label;
    public final LinearLayout container;
    public final MultiViewAdapter adapter;

    // ViewHolder with an image, a label and two layouts
    public CategoryViewHolder(MultiViewAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // findViewById returns null when the layout lacks an id, so each of these ids must exist
        // in the inflated layout.
        this.rootLayout = view.findViewById(R.id.category_root);
        this.image = view.findViewById(R.id.category_image);
        this.label = view.findViewById(R.id.category_label);
        this.container = view.findViewById(R.id.category_container);
    }
}
