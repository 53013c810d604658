/*
 * Keeps the container, rounded poster and title views of one ContentAdapter2 row, looked up once
 * when the holder is created, so binding can set them directly.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * {@link RecyclerView.ViewHolder} for the {@link ContentAdapter2} class.
 */
public final class RoundedItemViewHolder extends RecyclerView.ViewHolder {

    @NonNull public final ContentAdapter2 adapter;

    @NonNull public final LinearLayout container;
    @NonNull public final RoundedImageView posterImage;
    @NonNull public final TextView titleText;

    /**
     * Public constructor.
     *
     * @param adapter The adapter.
     * @param itemView The item's view.
     */
    public RoundedItemViewHolder(@NonNull final ContentAdapter2 adapter, @NonNull final View itemView) {
        super(itemView);
        this.adapter = adapter;

        // container, poster_image and title must all be in the item layout, because findViewById
        // returns null for a missing id, which these non-null fields do not expect.
        container = itemView.findViewById(R.id.container);
        posterImage = itemView.findViewById(R.id.poster_image);
		titleText = itemView.findViewById(R.id.title);
    }

}
