/*
 * Lists an episode's download servers and gives each row a click handler that starts the download
 * from that server. The constructor also builds a shared, non-cancelable wait dialog and stores it
 * in a static field, replacing any earlier one. The request paths that follow a tap therefore show
 * and dismiss the same dialog. servers holds DownloadItem objects, which onBindViewHolder casts
 * one by one.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.R;
import com.calvirex.official.utils.DownloadTarget;

import app.model.DownloadItem;

import java.util.ArrayList;

/**
 * The download servers of one episode, listed in the server dialog. A tap on a row goes to
 * ItemClickListener2 kind 2, which closes the dialog and downloads from that server (directly, through
 * the YouTube endpoint or through the link resolver).
 *
 * rootView is the screen's root (the snackbar anchor); listener the download target; the static
 * loadingDialog the one wait dialog of the link lookups, made anew with each adapter.
 */
public final class DownloadServerAdapter extends RecyclerView.Adapter {
    /**
     * Static, so only the most recently constructed adapter's dialog is reachable, and it is tied
     * to that adapter's context.
     */
    public static Dialog loadingDialog;

    public final Context context;
    public final View rootView;
    public final Dialog dialog;
    public final ArrayList servers;
    public final DownloadTarget listener;

    public DownloadServerAdapter(Context context, View root, Dialog dialog, ArrayList<DownloadItem> servers, DownloadTarget target) {
        this.context = context;
        this.rootView = root;
        this.dialog = dialog;
        this.servers = servers;
        this.listener = target;
        Dialog wait = new Dialog(context);
        wait.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so a back press does not close it; only code that calls dismiss does.
        wait.setCancelable(false);
        wait.setContentView(R.layout.layout_loading_dialog);
        // A transparent window background leaves only the layout's own content visible.
        wait.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog = wait;
    }

    @Override
    public int getItemCount() {
        return this.servers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadServerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.download_server_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DownloadServerViewHolder row = (DownloadServerViewHolder) holder;
        DownloadItem server = (DownloadItem) this.servers.get(position);
        row.nameView.setText(server.name);
        // Quality and size are joined with a bullet; for example, "720p" and "400MB" give "720p •
        // 400MB".
        row.detailsView.setText(server.quality + " • " + server.size);
        row.itemView.setOnClickListener(new ItemClickListener2(this, position, 2));
    }
}
