package app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.calvirex.official.R;

/**
 * Long-click handler for list rows.
 *
 * <p>
 * When the user long-presses a row, this handler opens a confirmation dialog
 * before the entry of that row is deleted.
 * </p>
 */
public final class LongPressDeleteListener implements View.OnLongClickListener {

    public final Context context;
    public final model.GroupEntry item;
    public final DownloadsAdapter host;

    /**
     * Creates a new long-press listener for a row.
     *
     * @param owner Adapter responsible for the list backing this row
     * @param ctx Context used to render the dialog
     * @param row Entry shown in the selected row
     */
    public LongPressDeleteListener(
            DownloadsAdapter owner, Context ctx, model.GroupEntry row
    ) {
        this.host = owner;
        this.context = ctx;
        this.item = row;
    }

    /**
     * Deletes nothing itself. Only the dialog's Delete button passes the row to
     * MultiChoiceClickListener with mode 0, and Cancel just dismisses.
     */
    @Override
    public boolean onLongClick(View v) {
        // The dialog content is derived from the row description so the user
        // can confirm exactly which item they are removing.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // item.title is inserted as the format argument of confirm_delete.
        builder.setMessage(context.getString(R.string.confirm_delete, item.title))
                .setPositiveButton(
                    "Delete",
                    new MultiChoiceClickListener(host, item, 0)
                )
                .setNegativeButton("Cancel", null)
                .show();

        // The long click is consumed.
        return true;
    }
}
