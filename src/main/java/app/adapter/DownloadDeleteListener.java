package app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.R;
import com.tonyodev.fetch2.database.DownloadInfo;

/**
 * Long-click handler for download rows.
 *
 * <p>
 * Opens a confirmation dialog before the download is deleted. {@code kind}
 * selects which adapter and entry type the row belongs to:
 * <ul>
 * <li>{@code 0} — {@link DownloadsAdapter} with a {@code GroupEntry}</li>
 * <li>any other value — {@link ContentAdapter2} with a {@link DownloadItem}</li>
 * </ul>
 * </p>
 */
public final class DownloadDeleteListener implements View.OnLongClickListener {

    public final Context context;
    public final Object item;
    public final DownloadInfo download;
    // Selects the adapter and entry type of the row.
    public final int kind;
    public final RecyclerView.Adapter adapter;

    /**
     * Creates a new long-press listener for a download row.
     *
     * @param owner Adapter responsible for the list backing this row
     * @param ctx Context used to render the dialog
     * @param row Entry shown in the selected row
     * @param download Fetch metadata associated with the entry
     */
    public DownloadDeleteListener(
            RecyclerView.Adapter owner, Context ctx, Object row, DownloadInfo download,
            int kind
    ) {
        // The constructor does no casting, so an owner or row that does not match kind only
        // fails on long-press.
        this.kind = kind;
        this.adapter = owner;
        this.context = ctx;
        this.item = row;
        this.download = download;
    }

    @Override
    public boolean onLongClick(View v) {
        // Kind 0 casts to DownloadsAdapter and GroupEntry and passes mode 0 to
        // DownloadActionListener. Any other kind casts to ContentAdapter2 and DownloadItem and
        // passes mode 2. The same DownloadInfo goes to both.
        switch (kind) {
            case 0: {
                DownloadsAdapter downloadsAdapter = (DownloadsAdapter) adapter;
                // The dialog content is derived from the row description so the user
                // can confirm exactly which item they are removing.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder
                        .setMessage(
                                context.getString(
                                        R.string.confirm_delete, ((model.GroupEntry) item).title))
                        .setPositiveButton(
                                "Delete",
                                new DownloadActionListener(downloadsAdapter, download, context, 0))
                        .setNegativeButton("Cancel", null)
                        .show();
                // Returning true consumes the long press, so no click is delivered for the same
                // gesture.
                return true;
            }
            default: {
                ContentAdapter2 seriesAdapter = (ContentAdapter2) adapter;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder
                        .setMessage(
                                context.getString(
                                        R.string.confirm_delete, ((DownloadItem) item).title))
                        .setPositiveButton(
                                "Delete",
                                new DownloadActionListener(seriesAdapter, download, context, 2))
                        .setNegativeButton("Cancel", null)
                        .show();
                return true;
            }
        }
    }
}
