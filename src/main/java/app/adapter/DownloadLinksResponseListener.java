/*
 * Handles two server replies in the episode download flow, choosing the branch by the action code.
 * Action 0 reads a status reply to the link request sent after device registration and, on
 * success, hands off to an episode access check. Any other action reads a JSON array of download
 * servers and turns usable entries into DownloadItem objects. It then either starts a download at
 * the saved quality or shows a dialog listing the servers. Both branches clear the shared loading
 * indicator of the EpisodeAdapter that started the request.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.access.AccessResultCallback;
import app.model.DownloadItem;
import app.model.Episode;
import models.TokenExpiredDialog;
import app.ui.CustomSnackbar;

import com.android.volley.Response;
import com.calvirex.official.R;
import com.calvirex.official.utils.DownloadManagerHelper;
import com.calvirex.official.utils.DownloadTarget;
import com.calvirex.official.utils.HashUtils;
import com.calvirex.official.utils.QualityUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadLinksResponseListener implements Response.Listener<String> {
    /**
     * 0 for the status reply, any other value for the server list.
     */
    public final int action;

    public final Episode episode;
    public final EpisodeAdapter adapter;

    /**
     * Adapter position of the episode, passed on to the access callback and to
     * createDownloadTarget.
     */
    public final int position;

    public DownloadLinksResponseListener(EpisodeAdapter episodeAdapter, Episode episode, int position, int action) {
        this.action = action;
        this.adapter = episodeAdapter;
        this.episode = episode;
        this.position = position;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(String response) {
        switch (this.action) {
            case 0:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.optBoolean("status", false);
                    String message = jsonObject.optString("message");
                    if (status) {
                        Context context = adapter.context;
                        // The request already succeeded, so access is checked against the
                        // episode's link id and season; AccessResultCallback gets the position and
                        // action code 2 to act on the result.
                        HashUtils.checkEpisodeAccess(episode.linkId, episode.seasonNumber, context, new AccessResultCallback(position, 2, adapter), false);
                    } else if ("Token has expired.".equals(message)) {
                        Context context = adapter.context;
                        new TokenExpiredDialog(context).show();
                    } else {
                        Toast.makeText(adapter.context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success, failure and parse errors alike, so the loader started
                    // before the request is always cleared.
                    adapter.loader.setLoading(false);
                }
                return;
            default:
                // The loader is cleared before parsing, since every path below ends this request.
                adapter.loader.setLoading(false);
                ArrayList list = new ArrayList();
                // Either sentinel string means there are no servers; the list stays empty and the
                // snackbar below is shown.
                if (!response.equals("No Data Avaliable") && !response.equals("No Data Available")) {
                    try {
                        for (JsonElement element : new Gson().fromJson(response, JsonArray.class)) {
                            JsonObject server = element.getAsJsonObject();
                            int serverStatus = server.get("status").getAsInt();
                            String type = server.get("type").getAsString();
                            // Only servers with status 1 that are not Embed become items. Each field
                            // read here must be present, or the get call returns null and the read
                            // throws (caught below).
                            if (serverStatus == 1 && !type.equalsIgnoreCase("Embed")) {
                                server.get("id").getAsInt();
                                String name = server.get("name").getAsString();
                                String size = server.get("size").getAsString();
                                String quality = server.get("quality").getAsString();
                                String url = server.get("url").getAsString();
                                // Example: seriesKey "abc", season 2 and title "Pilot" give
                                // "abc-S2-Pilot".
                                String itemKey = episode.seriesKey + "-S" + episode.season + "-" + episode.title;
                                list.add(new DownloadItem(itemKey, name, size, quality, url, type));
                            }
                        }
                    } catch (RuntimeException e) {
                        // An error object instead of the list, or an entry missing a field, ends the
                        // reading here; the servers read before it are kept.
                        e.printStackTrace();
                    }
                }
                if (list.isEmpty()) {
                    CustomSnackbar snackbar = CustomSnackbar.make(adapter.rootView, CustomSnackbar.LENGTH_SHORT, "No Download Server Available!");
                    snackbar.setAction("Close", new SnackbarAction(snackbar, 3));
                    snackbar.enqueue();
                } else {
                    Context context = adapter.context;
                    Pattern qualityPattern = QualityUtils.QUALITY_PATTERN;
                    // 0, also the value read when the key was never saved, means no preference and
                    // goes straight to the dialog.
                    int preferredQuality = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getInt("download_quality", 0);
                    // Start the download right away when a server matches the saved quality preference
                    preferred:
                    {
                        if (preferredQuality != 0) {
                            ArrayList options = new ArrayList<>();
                            // Wraps each item so QualityUtils.findClosestQuality can rank them.
                            for (DownloadItem item : (ArrayList<DownloadItem>) list) {
                                options.add(new StreamChoice(item, 1));
                            }
                            StreamChoice best = QualityUtils.findClosestQuality(options, preferredQuality);
                            if (best != null) {
                                // The chosen option is mapped back to the first item with the same
                                // name; if none matches, the labelled block is left and the dialog
                                // is shown instead.
                                Iterator iterator = list.iterator();
                                DownloadItem match;
                                do {
                                    if (!iterator.hasNext()) {
                                        break preferred;
                                    }
                                    match = (DownloadItem) iterator.next();
                                } while (!match.name.equals(best.getName()));
                                HashUtils.prepareDownload(adapter.context);
                                String type = match.type;
                                // Only mp4 and mkv servers download directly; any other type falls
                                // through to the dialog, after prepareDownload has already run.
                                if (type.equalsIgnoreCase("mp4") || type.equalsIgnoreCase("mkv")) {
                                    Context downloadContext = adapter.context;
                                    // Example: key "abc-S2-Pilot", name "Server1" and type "MKV"
                                    // give file name "abc-S2-Pilot-Server1" with extension "mkv".
                                    String fileName = match.key + "-" + match.name;
                                    String extension = type.toLowerCase();
                                    DownloadTarget target = adapter.createDownloadTarget(position);
                                    DownloadManagerHelper.startDownload(downloadContext, adapter.rootView, fileName, extension, match.url, "", target);
                                    return;
                                }
                            }
                        }
                    }
                    Context dialogContext = adapter.context;
                    Dialog dialog = new Dialog(dialogContext);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // The later setCanceledOnTouchOutside(true) turns cancelling back on in
                    // Android's Dialog, so back presses and outside taps both close it.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.dialog_download_servers);
                    // A transparent background lets the layout's own shape show instead of the
                    // default window background.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialog.setCanceledOnTouchOutside(true);
                    ((ImageView) dialog.findViewById(R.id.servers_close)).setOnClickListener(new DismissDialogListener(dialog, 0));
                    RecyclerView recyclerView = dialog.findViewById(R.id.servers_list);
                    Context adapterContext = adapter.context;
                    DownloadTarget target = adapter.createDownloadTarget(position);
                    View rootView = adapter.rootView;
                    // Receives the full item list, including types other than mp4 and mkv, plus
                    // the dialog and a fresh download target for this position.
                    DownloadServerAdapter serverAdapter = new DownloadServerAdapter(adapterContext, rootView, dialog, list, target);
                    // One span gives a single-column list.
                    recyclerView.setLayoutManager(new GridLayoutManager(dialogContext, 1));
                    recyclerView.setAdapter(serverAdapter);
                    dialog.show();
                }
                return;
        }
    }
}
