/*
 * Implements many unrelated callback interfaces in one class, each method casting the shared
 * target to the type its interface needs and acting on it. The kind code set by each constructor
 * picks a branch in onFailed, onResponse and toString, while the other methods rely only on the
 * target's runtime type. Callers must therefore only invoke the method that matches what the
 * target holds. Behaviours include download-link callbacks, an upload-result handler that deletes
 * or re-marks queued rows, menu hover and close handling, stream-to-file copying, window inset
 * handling and a lazily created singleton that holds the thread pools.
 */
package app.executor;

import accessibility.ViewCommand;

import app.adapter.DialogCloseListener;
import app.adapter.DownloadActionListener;
import app.adapter.DownloadServerAdapter;
import app.adapter.SnackbarAction;

import appcontext.ContextComponent;

import click.DialogClickListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipDescription;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import layout.CoordinatorLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.Response;
import com.calvirex.official.Player;
import com.calvirex.official.R;
import com.calvirex.official.utils.ActionCallback;
import com.calvirex.official.utils.DownloadManagerHelper;
import com.calvirex.official.utils.QualityPickerDialog;
import com.google.android.gms.common.api.internal.K_2;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.material.button.MaterialButton;
import com.google.gson.internal.ObjectConstructor;

import component.ComponentHolder;

import content.PlatformContentInfo;

import delayed.HoverTask;

import encode.EncodeOptions;
import encode.Encoder;

import entity.ServerInfo;

import factory.InstanceFactory;

import holder.DataHolder;

import inject.InstanceHolder;
import inject.InstanceProvider;

import java.util.Objects;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import json.JsonReadException;
import json.JsonTokenReader;

import kotlinx.coroutines.DisposableHandle;

import androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams;

import links.LinkCallback;

import listing.ListListener;

import loader.DataLoader;
import loader.LoaderFactory;
import loader.LoaderRegistry;
import loader.ResourceDataLoader;

import measurement.EventStore;
import measurement.MeasurementCore;
import measurement.MeasurementLog;
import measurement.NetworkMonitor;
import measurement.ServiceContext;
import measurement.UploadCallback;

import menu.CascadingPopup;
import menu.MenuEntry;
import menu.MenuItemModel;
import menu.MenuModel;
import menu.PresenterCallback;
import menu.SubMenuModel;

import app.adapter.ClickAction;

import monitor.InterruptMonitor;

import net.DoodStreamState;

import app.ui.ClickHandler;
import app.ui.CustomSnackbar;

import org.json.JSONArray;
import org.json.JSONException;

import pool.BufferPool;

import selection.ServerSelection;

import services.ContextService;

import storage.EventSchema;

import store.StoreOptions;
import store.StoreState;

import streamsb.StreamSbState;

import support.ContentInfoData;
import support.JsonValueReader;

import app.callbacks.WorkerTask;
import tasks.UiTask;

import app.config.AppConfig;

import widget.ActionPresenter;
import widget.HoverListener;
import widget.WidgetCallback;

public final class TaskCallbacks implements InstanceProvider, OnApplyWindowInsetsListener, LoaderFactory, Encoder, ViewCommand,
        Response.Listener<String>, InstanceFactory, LinkCallback, ListListener, ActionCallback, ObjectConstructor, InterruptMonitor,
        WidgetCallback, DisposableHandle, HoverListener, UploadCallback, PresenterCallback {
    /**
     * Lazily created by getInstance, with a ThreadPools object as its target.
     */
    public static TaskCallbacks instance;
    // Selects which of the callback behaviours this instance carries out
    public final int kind;
    /**
     * Receiver of every behaviour; each method casts it without checking, so its runtime type must
     * match the method being called.
     */
    public final Object target;

    /**
     * General constructor, where the caller pairs a target with the kind code the switch-based
     * methods expect, for example kind 8 with a DataHolder or kind 11 with a ServerSelection.
     */
    public TaskCallbacks(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds the singleton form used by getInstance, with kind 0 and a fresh set of thread pools.
     */
    public TaskCallbacks() {
        super();
        this.kind = 0;
        this.target = new ThreadPools();
    }

    /**
     * Builds an untitled, non-cancelable dialog from the integrity-check layout, with a
     * transparent background, full width and content height.
     */
    public TaskCallbacks(Context context) {
        super();
        this.kind = 14;
        this.target = new Dialog(context);
        ((Dialog) this.target).requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((Dialog) this.target).setCancelable(false);
        ((Dialog) this.target).setContentView(R.layout.dialog_integrity_check);
        ((Dialog) this.target).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((Dialog) this.target).setCanceledOnTouchOutside(false);
        ((Dialog) this.target).getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both buttons are looked up in the inflated layout, so setContentView must run before
        // these lookups.
        MaterialButton secondaryButton = (MaterialButton) ((Dialog) this.target).findViewById(R.id.dialog_button_negative);
        MaterialButton primaryButton = (MaterialButton) ((Dialog) this.target).findViewById(R.id.dialog_button_positive);
        // The primary button takes the configured accent colour parsed from a colour string;
        // parseColor throws if that string cannot be parsed.
        primaryButton.setBackgroundColor(Color.parseColor(AppConfig.accentColor));
        secondaryButton.setOnClickListener(new DialogClickListener(this, 12));
        primaryButton.setOnClickListener(new ClickHandler(this, context, 9));
    }

    public TaskCallbacks(K_2 apiClient) {
        super();
        this.kind = 15;
        // Rejects a null client at construction, so the failure shows here rather than at a later
        // use.
        Objects.requireNonNull(apiClient);
        this.target = apiClient;
    }

    public TaskCallbacks(StoreOptions options) {
        super();
        this.kind = 26;
        this.target = new StoreState();
    }

    public TaskCallbacks(MeasurementCore core, String name) {
        super();
        this.kind = 23;
        this.target = core;
    }

    public TaskCallbacks(Uri contentUri, ClipDescription description, Uri linkUri) {
        super();
        this.kind = 7;
        // On API 25 (N_MR1) and newer, the platform-backed content info is used; older releases
        // get the support data object with its extra argument 10.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.target = new PlatformContentInfo(contentUri, description, linkUri);
        } else {
            this.target = new ContentInfoData(contentUri, description, linkUri, 10);
        }
    }

    /**
     * Double-checked locking: the first check skips the lock once the instance exists, and the
     * second check inside the lock stops two threads that both saw null from each building one.
     */
    public static TaskCallbacks getInstance() {
        if (TaskCallbacks.instance == null) {
            synchronized (TaskCallbacks.class) {
                if (TaskCallbacks.instance == null) {
                    TaskCallbacks.instance = new TaskCallbacks();
                }
            }
        }

        return TaskCallbacks.instance;
    }

    @Override
    public final void onFailed() {
        switch (this.kind) {
            case 8: {
                ((LinkCallback) ((DataHolder) this.target).target).onFailed();
                return;
            }
            case 9: {
                ((LinkCallback) this.target).onFailed();
                return;
            }
            case 11: {
                // The shared static loading dialog is dismissed before the snackbar appears, so
                // the message is not shown under it.
                DownloadServerAdapter.loadingDialog.dismiss();
                CustomSnackbar notice = CustomSnackbar.make(((DownloadServerAdapter) ((ServerSelection) this.target).owner).rootView, CustomSnackbar.LENGTH_SHORT, "No Download Server Avaliable!");
                // The Close action receives the snackbar itself so it can act on it.
                notice.setAction("Close", new SnackbarAction(notice, 2));
                notice.show();
                return;
            }
            default: {
                ((Player) this.target).runOnUiThread(new UiTask(this, 15));
            }
        }
    }

    @Override
    public final void onMenuClosed(MenuModel menu, boolean allMenusAreClosing) {
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }

        PresenterCallback callback = ((ActionPresenter) this.target).callback;
        if (callback != null) {
            callback.onMenuClosed(menu, allMenusAreClosing);
        }
    }

    @Override
    public final boolean perform(View view) {
        // The next index is read from the view argument, but the move goes to the pager held in
        // the DataHolder; for example, a view at item 2 moves the held pager to item 3 with smooth
        // scrolling.
        int nextItem = ((ViewPager2) view).getCurrentItem() + 1;
        ViewPager2 pager = (ViewPager2) ((DataHolder) this.target).target;
        if (pager.isUserInputEnabled()) {
            pager.setCurrentItem(nextItem, true);
        }

        // Returns true whether or not the pager moved, including when user input is disabled.
        return true;
    }

    @Override
    public final void onResponse(String response) {
        switch (this.kind) {
            case 8: {
                // The URL is the response plus a 10-character random string, the token query and
                // the current time in whole seconds; for example, 12345 ms gives 12.
                String url = new StringBuilder(response).append(StreamSbState.randomText(10)).append(DoodStreamState.tokenQuery).append(System.currentTimeMillis() / 1000L).toString();
                DataHolder holder = (DataHolder) this.target;
                ((ArrayList) holder.list).add(new ClickAction("Normal", "mp4", url, (String) holder.text));
                ((LinkCallback) holder.target).onLinksReady((ArrayList) holder.list);
                return;
            }
            default: {
                LinkCallback callback = (LinkCallback) this.target;
                ArrayList links = new ArrayList();
                try {
                    JSONArray array = new JSONArray(response);
                    // Every element must be an object with Name, extension, url and referer
                    // strings. A missing key or a non-object element throws JSONException, which
                    // reports failure instead of a partial list.
                    for (int index = 0; index < array.length(); ++index) {
                        String name = array.getJSONObject(index).getString("Name");
                        String extension = array.getJSONObject(index).getString("extension");
                        String url = array.getJSONObject(index).getString("url");
                        String referer = array.getJSONObject(index).getString("referer");
                        links.add(new ClickAction(name, extension, url, referer));
                    }

                    // An empty array still reports success, with an empty list.
                    callback.onLinksReady(links);
                } catch (JSONException e) {
                    callback.onFailed();
                    return;
                }

                return;
            }
        }
    }

    @Override
    public final void onUploadResult(String appId, int code, IOException error, byte[] response, Map headers) {
        MeasurementCore core = (MeasurementCore) this.target;
        core.scheduler().checkOnWorkerThread();
        core.checkInitialized();
        try {
            // A null body is treated as empty, so the success log reports a size of 0.
            if (response == null) {
                response = new byte[0];
            }

            // Takes the pending id list and clears the field, so a later batch starts fresh; the
            // list must already be set when this callback runs.
            ArrayList ids = core.pendingIds;
            Preconditions.checkNotNull(ids);
            core.pendingIds = null;
            // Only 200 or 204 with no exception counts as success; 200 with an IOException, or a
            // 500, takes the failure path.
            if ((code == 200 || code == 204) && error == null) {
                try {
                    core.state.lastUploadTime.set(System.currentTimeMillis());
                    // Clears the recorded failure time after a success.
                    core.state.lastFailureTime.set(0L);
                    core.updateSchedule();
                    core.log().verbose.logWithArgs("Successful upload. Got network response. code, size", code, response.length);
                    EventStore store = core.store;
                    MeasurementCore.requireReady(store);
                    // All deletions share one transaction, so an exception that escapes the loop
                    // undoes every delete in this batch.
                    store.beginTransaction();
                    try {
                        for (Long id : (ArrayList<Long>) ids) {
                            try {
                                EventStore rowStore = core.store;
                                MeasurementCore.requireReady(rowStore);
                                long rowId = id;
                                rowStore.assertOnWorkerThread();
                                rowStore.checkInitialized();
                                SQLiteDatabase database = rowStore.getDatabase();
                                String[] args = {String.valueOf(rowId)};
                                try {
                                    // Exactly one row must go for each id; deleting zero rows is
                                    // turned into an exception, which is logged and rethrown.
                                    if (database.delete("queue", "rowid=?", args) != 1) {
                                        throw new SQLiteException("Deleted fewer rows from queue than expected");
                                    }
                                } catch (SQLiteException e) {
                                    MeasurementLog log = ((ServiceContext) rowStore.owner).log;
                                    ServiceContext.checkComponent(log);
                                    log.error.logValue(e, "Failed to delete a bundle in a queue table");
                                    throw e;
                                }
                            } catch (SQLiteException e) {
                                // Rows already marked for retry may fail to delete without aborting the batch
                                ArrayList retryIds = core.retryIds;
                                // Any other failing id ends the loop. The exception skips
                                // setTransactionSuccessful, so the finally ends the transaction
                                // without committing, and the outer catch disables uploads.
                                if (retryIds == null || !retryIds.contains(id)) {
                                    throw e;
                                }
                            }
                        }

                        EventStore successStore = core.store;
                        MeasurementCore.requireReady(successStore);
                        // Reached only when every id was either deleted or listed for retry.
                        successStore.setTransactionSuccessful();
                    } finally {
                        EventStore finishStore = core.store;
                        MeasurementCore.requireReady(finishStore);
                        // Runs on every path; if setTransactionSuccessful did not run first, the
                        // deletes are rolled back.
                        finishStore.endTransaction();
                    }

                    // The retry list applies to this batch only and is cleared after the commit.
                    core.retryIds = null;
                    NetworkMonitor network = core.network;
                    MeasurementCore.requireReady(network);
                    // Uploads again at once while connected and data remains; otherwise it sets
                    // the next upload time to −1 and reschedules.
                    if (network.isConnected() && core.hasMoreData()) {
                        core.uploadData();
                    } else {
                        core.nextUploadTime = -1L;
                        core.updateSchedule();
                    }

                    // A successful batch lifts any earlier disable.
                    core.uploadDisabledAt = 0L;
                    return;
                } catch (SQLiteException e) {
                    core.log().error.logValue(e, "Database error while trying to delete uploaded bundles");
                    // Uses elapsed realtime, so changes to the wall clock do not affect the
                    // recorded disable time.
                    core.uploadDisabledAt = SystemClock.elapsedRealtime();
                    core.log().verbose.logValue(core.uploadDisabledAt, "Disable upload, time");
                    return;
                }
            }

            core.log().verbose.logWithArgs("Network upload failed. Will retry later. code, error", code, error);
            core.state.lastFailureTime.set(System.currentTimeMillis());
            // 503 and 429 also record a backoff time, on top of the failure time that every
            // failure records.
            if (code == 503 || code == 429) {
                core.state.lastBackoffTime.set(System.currentTimeMillis());
            }

            EventStore store = core.store;
            MeasurementCore.requireReady(store);
            store.markFailed(ids);
            core.updateSchedule();
        } finally {
            core.uploadInProgress = false;
            core.finishUpload();
        }
    }

    @Override
    public final Object get() {
        // Builds an event schema for the context held in the InstanceHolder, using the current
        // schema version and a fixed name string.
        Context context = (Context) ((InstanceHolder) this.target).value;
        return new EventSchema(context, EventSchema.schemaVersion, "com.google.android.datatransport.events");
    }

    @Override
    public final DataLoader build(LoaderRegistry registry) {
        // The resource loader delegates to the registry's loader for Uri-to-AssetFileDescriptor
        // lookups, using the Resources held as target.
        DataLoader uriLoader = registry.build(Uri.class, AssetFileDescriptor.class);
        Resources resources = (Resources) this.target;
        return new ResourceDataLoader(resources, uriLoader);
    }

    @Override
    public final void perform() {
        ((QualityPickerDialog) this.target).dismiss();
    }

    @Override
    public final void onList(List items) {
        ((Player) this.target).runOnUiThread(new WorkerTask(this, items, 2));
    }

    @Override
    public final boolean onSubMenuOpened(MenuModel menu) {
        ActionPresenter presenter = (ActionPresenter) this.target;
        if (menu == presenter.menu) {
            return false;
        }

        // Precondition: any menu other than the presenter's own is a SubMenuModel.
        presenter.openSubMenuId = ((SubMenuModel) menu).item.id;
        PresenterCallback callback = presenter.callback;
        if (callback != null) {
            return callback.onSubMenuOpened(menu);
        }

        return false;
    }

    @Override
    public final boolean encode(Object data, File file, EncodeOptions options) {
        InputStream input = (InputStream) data;
        BufferPool pool = (BufferPool) this.target;
        // 65536 bytes is 64 KiB; the buffer is borrowed from the pool and returned in the finally
        // block on every path.
        byte[] buffer = pool.get(65536, byte[].class);
        boolean written = false;
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            while (true) {
                // read returns −1 at end of stream, and a read of 0 bytes just loops again.
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }

                output.write(buffer, 0, read);
            }

            // Closing inside the try lets an error on close count as a failure; closing a
            // FileOutputStream that is already closed, as the finally may do, does nothing.
            output.close();
            written = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // Closes the stream when an exception came before the close above; errors here are
            // ignored because the result is already decided.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }

            pool.put(buffer);
        }

        return written;
    }

    @Override
    public final void onHoverExit(MenuModel menu, MenuItemModel item) {
        // Leaving an item cancels the pending hover tasks posted with this menu as their token.
        CascadingPopup popup = (CascadingPopup) this.target;
        popup.handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public final void dispose() {
        ((ScheduledFuture) this.target).cancel(false);
    }

    @Override
    public final void onHoverEnter(MenuModel menu, MenuItemModel item) {
        // Entering an item first cancels every pending hover task for the popup.
        CascadingPopup popup = (CascadingPopup) this.target;
        popup.handler.removeCallbacksAndMessages(null);
        ArrayList showingMenus = popup.showingMenus;
        int size = showingMenus.size();
        int index = 0;
        // Searches the showing menus by identity; the index ends as −1 when the menu is not
        // showing, and then nothing is scheduled.
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }

            if (menu == ((MenuEntry) showingMenus.get(index)).menu) {
                break;
            }

            ++index;
        }

        if (index == -1) {
            return;
        }

        // The next showing entry, or null when the hovered menu is last; for example, with three
        // menus showing and the hover in index 2, it is null.
        MenuEntry nextEntry = null;
        if (index + 1 < showingMenus.size()) {
            nextEntry = (MenuEntry) showingMenus.get(index + 1);
        }

        HoverTask task = new HoverTask(this, nextEntry, item, menu, 1);
        // postAtTime uses the uptime clock, so the task runs 200 ms from now and, being tokened by
        // the menu, onHoverExit can cancel it.
        long uptime = SystemClock.uptimeMillis() + 200L;
        popup.handler.postAtTime(task, menu, uptime);
    }

    @Override
    public final Object construct() {
        Type type = (Type) this.target;
        if (!(type instanceof ParameterizedType)) {
            throw new com.google.gson.JsonIOException("Invalid EnumSet type: " + type.toString());
        }

        Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(elementType instanceof Class)) {
            throw new com.google.gson.JsonIOException("Invalid EnumSet type: " + type.toString());
        }

        return EnumSet.noneOf((Class) elementType);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        CoordinatorLayout layout = (CoordinatorLayout) this.target;
        // Acts only when the insets differ from the last ones stored.
        if (!Objects.equals(layout.lastInsets, insets)) {
            layout.lastInsets = insets;
            boolean hasTopInset = insets.getSystemWindowInsetTop() > 0;
            layout.drawStatusBarBackground = hasTopInset;
            // The view skips drawing only with no top inset and no background; for example, a top
            // inset of 0 and no background gives setWillNotDraw(true), while a top inset of 24
            // gives false.
            layout.setWillNotDraw(!hasTopInset && layout.getBackground() == null);
            if (!insets.isConsumed()) {
                int childCount = layout.getChildCount();
                for (int index = 0; index < childCount; ++index) {
                    View child = layout.getChildAt(index);
                    if (child.getFitsSystemWindows() && ((LayoutParams) child.getLayoutParams()).getBehavior() != null && insets.isConsumed()) {
                        break;
                    }
                }
            }

            // Any change of insets requests a new layout.
            layout.requestLayout();
        }

        return insets;
    }

    public final Object fromJson(String json) throws JsonReadException {
        // Parses the whole string as a value of the Class held as target; malformed input surfaces
        // as JsonReadException.
        return new JsonValueReader(new JsonTokenReader(new StringReader(json))).read((Class) this.target);
    }

    @Override
    public final String toString() {
        // Kind 20 labels the scheduled future it wraps, and every other kind uses Object's default
        // text.
        switch (this.kind) {
            case 20: {
                return "DisposableFutureHandle[" + ((ScheduledFuture) this.target) + "]";
            }
            default: {
                return super.toString();
            }
        }
    }

    @Override
    public final void onLinksReady(ArrayList links) {
        // With exactly one link, the download starts at once; otherwise a picker lists each link's
        // name. An empty list also takes the picker path, with no items.
        ServerSelection selection = (ServerSelection) this.target;
        DownloadServerAdapter adapter = (DownloadServerAdapter) selection.owner;
        // The server name comes from the adapter's list at the position the selection recorded.
        String serverName = ((ServerInfo) adapter.servers.get(selection.position)).name;
        int size = links.size();
        if (size == 1) {
            // The title is the server name, a dash and the link name; for example, server "A" with
            // link "720p" gives "A-720p".
            String title = new StringBuilder(serverName).append("-").append(((ClickAction) links.get(0)).name).toString();
            String extension = ((ClickAction) links.get(0)).extension;
            String url = ((ClickAction) links.get(0)).url;
            String referer = ((ClickAction) links.get(0)).referer;
            DownloadManagerHelper.startDownload(adapter.context, adapter.rootView, title, extension, url, referer, adapter.listener);
            // The shared loading dialog is hidden here, whereas the failure path dismisses it.
            DownloadServerAdapter.loadingDialog.hide();
        } else {
            CharSequence[] names = new CharSequence[links.size()];
            for (int index = 0; index < links.size(); ++index) {
                names[index] = ((ClickAction) links.get(index)).name;
            }

            // Choosing an item hands the adapter, the full link list and the server name to the
            // listener.
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context).setTitle("Quality!").setItems(names, new DownloadActionListener(adapter, links, serverName, 1)).setPositiveButton("Close", new DialogCloseListener(1));
            DownloadServerAdapter.loadingDialog.hide();
            builder.show();
        }
    }

    @Override
    public final boolean isInterrupted() {
        // Reads the downloader's interrupted flag directly.
        return ((com.tonyodev.fetch2.downloader.SequentialFileDownloaderImpl) this.target).interrupted;
    }

    @Override
    public final Object create() {
        // Builds a context service from the context of the component inside the holder.
        return new ContextService(((ContextComponent) ((ComponentHolder) this.target).component).context);
    }
}
