/*
 * Holds the icon, name text and layout views of one genre row from MultiViewAdapter, looked up
 * once at construction, plus a reference to that adapter.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.R;

/**
 * {@link RecyclerView.ViewHolder} for the {@link MultiViewAdapter} class.
 */
public final class GenreViewHolder extends RecyclerView.ViewHolder {

    @NonNull public final MultiViewAdapter adapter;

    @NonNull public final ImageView logoImage;
    @NonNull public final TextView genreName;
    @NonNull public final LinearLayout itemLayout;

    /**
     * Public constructor.
     *
     * @param adapter The adapter.
     * @param itemView The item's view.
     */
    public GenreViewHolder(@NonNull final MultiViewAdapter adapter, @NonNull final View itemView) {
        super(itemView);
        this.adapter = adapter;

        // The layout must contain geIcon, genreText and c01, because findViewById returns null for
        // an absent id while these fields are marked non-null.
        logoImage = itemView.findViewById(R.id.geIcon);
        genreName = itemView.findViewById(R.id.genreText);
		itemLayout = itemView.findViewById(R.id.c01);
    }

}
