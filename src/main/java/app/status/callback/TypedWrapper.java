/*
 * Implements many unrelated callback and factory interfaces in one class, picking its behavior
 * from an int tag and a single target object, both fixed at construction. Each constructor sets
 * the tag and stores or builds the target, and each method casts the target to the one type it
 * expects, so a method only works on an instance built for it. Some methods, such as handleAction,
 * createLoader and close, also branch on the tag. getInstance lazily creates one shared tag-0
 * instance backed by a PreferenceStore. acquire and release share a capped deque pool, and for tag
 * 16 the setters fill a builder that build turns into a ContentInfoCompat.
 */
package app.status.callback;

import holder.MultiHolder;
import holder.ResultHandle;
import holder.ResultSource;

import model.AssetOpener;
import model.UriFetcherFactory;
import model.Loader;
import model.LoaderRegistry;
import model.LoaderFactory;
import model.StreamLoader;
import model.UriStreamLoader;

import fonts.ContentQuery;

import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.view.ContentInfoBuilderCompat;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.load.Option;
import com.calvirex.official.Player;
import com.calvirex.official.utils.ActionCallback;
import com.calvirex.official.utils.QualityPickerDialog;
import com.google.android.gms.common.api.internal.Q_2;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.gson.internal.ObjectConstructor;

import access.ViewCommand;
import app.executor.TaskCallbacks;
import appbar.ActivityDelegate;
import appbar.ToolbarHost;
import appbar.WindowCallback;
import appupdate.AppUpdateListenerRegistry;
import callback.SourceCallback;
import common.AppContextHolder;
import common.PooledEntry;
import compat.ContentInfoHelper;
import extractor.StreamRequest;
import factory.ChainedProvider;
import inject.InstanceSupplier;
import inject.Memoizer;
import measurement.MeasurementLog;
import measurement.MeasurementService;
import model.StreamOption;
import menu.MenuModel;
import menu.MenuModelCallback;
import net.TaggedValue;
import net.ValueProvider;
import pager.PagerHolder;
import remote.RemoteClient;
import request.ResponseListener;
import result.ResultFactory;
import widget.ViewApi29;
import widget.ViewReflection;

import java.util.Objects;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The tag selects which role this instance plays and what the target holds.
public final class TypedWrapper implements ResponseListener, UriFetcherFactory, AssetOpener, LoaderFactory, ContentQuery, Option.CacheKeyUpdater, ViewCommand, ResultFactory, InstanceSupplier, ContentInfoBuilderCompat, SourceCallback, ActionCallback, com.google.android.gms.common.internal.f_2, ObjectConstructor, OnApplyWindowInsetsListener, MenuModelCallback {
    /**
     * Single shared wrapper created by getInstance; it is only assigned while null, so the Context
     * of the first call decides which store it holds.
     */
    public static TypedWrapper instance;
    /**
     * Chosen by the constructor and never changed afterwards; handleAction, createLoader and close
     * branch on it directly.
     */
    public final int tag;
    /**
     * Its runtime type depends on which constructor ran; each method casts it to the one type it
     * needs, so calling a method on an instance built for another role throws ClassCastException.
     */
    public final Object target;

    public TypedWrapper(Object target, int tag) {
        this.target = target;
        this.tag = tag;
    }

    /**
     * Passes the application context, so the shared store is built from it rather than from the
     * caller's possibly short-lived context; synchronized like getInstance.
     */
    public static synchronized TypedWrapper getInstanceForApp(Context context) {
        return getInstance(context.getApplicationContext());
    }

    /**
     * Lazy singleton: the first call builds a tag-0 wrapper, whose constructor loads the account
     * and options from PreferenceStore; later calls ignore their Context and return the same
     * object.
     */
    public static synchronized TypedWrapper getInstance(Context context) {
        if (instance == null) {
            instance = new TypedWrapper(context, 0);
        }
        return instance;
    }

    @Override
    public void handleAction() {
        switch (this.tag) {
            // Tag 13 wraps a StreamRequest and passes the failure on to that request's own
            // callback.
            case 13:
                ((StreamRequest) target).callback.handleAction();
                return;
            // Every other tag expects a MultiHolder whose third slot is the Player; the static
            // loading dialog is dismissed before the player is told the load failed.
            default:
                com.google.android.exoplayer2.util.Log.d("test", "Something Went Wrong");
                Player.loadingDialog.dismiss();
                ((Player) ((MultiHolder) target).third).onLoadFailed();
                return;
        }
    }

    @Override
    public Object createInstallListenerRegistry() {
        // The target must be a TaggedValue wrapping an AppContextHolder, as built with tag 14 by
        // the AppContextHolder constructor; only the new registry is returned.
        Context context = ((AppContextHolder) ((TaggedValue) target).value).context;
        // The results of these calls are not used.
        ("UID: [" + android.os.Process.myUid() + "]  PID: [" + android.os.Process.myPid() + "] ").concat("AppUpdateListenerRegistry");
        new IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS");
        AppUpdateListenerRegistry appUpdateListenerRegistry = new AppUpdateListenerRegistry();
        new HashSet<>();
        context.getApplicationContext();
        return appUpdateListenerRegistry;
    }

    public TypedWrapper(AppContextHolder contextHolder) {
        // Builds a chain in which every supplier reads the same context value and each is wrapped
        // by Memoizer.memoize: task callbacks feed the chained provider, a tag-14 wrapper whose
        // createInstallListenerRegistry builds the registry is added, both go into a MultiHolder,
        // and a ValueProvider over that becomes the target.
        this.tag = 15;
        TaggedValue contextValue = new TaggedValue(contextHolder, 11);
        InstanceSupplier callbacksSupplier = Memoizer.memoize(new TaskCallbacks(contextValue, 10));
        InstanceSupplier chainedSupplier = Memoizer.memoize(new ChainedProvider(contextValue, callbacksSupplier, 27));
        InstanceSupplier registrySupplier = Memoizer.memoize(new TypedWrapper(contextValue, 14));
        InstanceSupplier combinedSupplier = Memoizer.memoize(new MultiHolder(chainedSupplier, registrySupplier, contextValue, 14));
        this.target = Memoizer.memoize(new ValueProvider(combinedSupplier, 14));
    }

    public TypedWrapper(Context context, int tag) {
        this.tag = tag;
        // Tag 21 stores the default SharedPreferences used by getBoolean, getString, putBoolean
        // and putString; any other tag stores the PreferenceStore that clearPreferences needs.
        switch (tag) {
            case 21:
                target = PreferenceManager.getDefaultSharedPreferences(context);
                break;
            default:
                PreferenceStore preferencesWrapper = PreferenceStore.getInstance(context);
                this.target = preferencesWrapper;
                // Account and options are loaded before the constructor returns, so they are in
                // place before any caller reads them.
                preferencesWrapper.loadAccount();
                preferencesWrapper.loadOptions();
                break;
        }
    }

    public TypedWrapper(Q_2 statusCallback) {
        this.tag = 22;
        // A null callback fails here with NullPointerException instead of failing later, on first
        // use.
        Objects.requireNonNull(statusCallback);
        this.target = statusCallback;
    }

    /**
     * Tag 7 holds the 4-byte buffer update needs for one int. Tag 18 holds a HashMap. Any
     * other tag holds the deque used as the acquire/release pool.
     */
    public TypedWrapper(int tag) {
        this.tag = tag;
        switch (tag) {
            case 7:
                target = ByteBuffer.allocate(4);
                break;
            case 18:
                target = new HashMap();
                break;
            default:
                target = new ArrayDeque();
        }
    }

    public TypedWrapper(Context context, Uri uri) {
        this.tag = 9;
        // The client is null when no provider matches the URI, which query and close both check; a
        // non-null client holds the provider until close releases it.
        target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public TypedWrapper(ClipData clipData, int source) {
        this.tag = 16;
        // The target becomes the platform ContentInfo.Builder that setLinkUri, setFlags and
        // setExtras fill and build finishes.
        this.target = ContentInfoHelper.newBuilder(clipData, source);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) target;
        // Returns null both when no client was acquired and when the remote call fails, so callers
        // cannot tell the two cases apart.
        if (contentProviderClient == null) {
            return null;
        }
        try {
            // The selection has one fixed placeholder, so the first selectionArgs entry is bound
            // as the query value; no sort order and no cancellation signal are passed.
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    public boolean isLoggingEnabled() {
        MeasurementService service = (MeasurementService) target;
        // A non-empty label turns logging off outright, before the log tag is looked at.
        if (!TextUtils.isEmpty(service.label)) {
            return false;
        }
        MeasurementLog logger = service.log;
        // Checked before getTag is used; with an empty label, the result is whether DEBUG logging
        // is enabled for that tag.
        MeasurementService.requireInitialized(logger);
        return Log.isLoggable(logger.getTag(), Log.DEBUG);
    }

    /**
     * Holds both this object's monitor and the store's own lock, so it also excludes other code
     * that takes that lock; apply writes to disk asynchronously.
     */
    public synchronized void clearPreferences() {
        PreferenceStore wrapper = (PreferenceStore) this.target;
        ReentrantLock wrapperLock = wrapper.lock;
        wrapperLock.lock();
        try {
            wrapper.preferences.edit().clear().apply();
        } finally {
            wrapperLock.unlock();
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // These become the guard's visibility and whether the bar's layout params must be set
        // again; both stay false when the bar is hidden or has no margin params.
        boolean showGuard = false;
        boolean updateLayout = false;
        // Kept so the end can tell whether the top inset was consumed; newTop starts equal to it
        // and only drops to 0 further down.
        int originalTop = insets.getSystemWindowInsetTop();
        ActivityDelegate delegate = (ActivityDelegate) target;
        delegate.getClass();
        int newTop = insets.getSystemWindowInsetTop();
        View barView = delegate.barView;
        // All adjustment is skipped unless the bar uses margin layout params, because its margins
        // are what carry the insets.
        if (barView != null && (barView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) delegate.barView.getLayoutParams();
            if (delegate.barView.isShown()) {
                // Both rects are created once, on first use, and reused on later inset passes.
                if (delegate.insetRect == null) {
                    delegate.insetRect = new Rect();
                    delegate.outRect = new Rect();
                }
                Rect insetRect = delegate.insetRect;
                Rect outRect = delegate.outRect;
                insetRect.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                ViewGroup decorRoot = delegate.decorRoot;
                // computeFitSystemWindows adjusts insetRect in place against the decor root; API
                // 29 and up call it directly, while older releases reach it by reflection.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ViewApi29.computeFitSystemWindows(decorRoot, insetRect, outRect);
                } else {
                    if (!ViewReflection.lookupDone) {
                        // Set before the lookup, so a missing method is searched for only once per
                        // process.
                        ViewReflection.lookupDone = true;
                        try {
                            Method declaredMethod = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
                            ViewReflection.fitSystemWindowsMethod = declaredMethod;
                            if (!declaredMethod.isAccessible()) {
                                ViewReflection.fitSystemWindowsMethod.setAccessible(true);
                            }
                        } catch (NoSuchMethodException unused) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                        }
                    }
                    // If the lookup or the invoke failed, insetRect still holds the raw system
                    // window insets.
                    Method method = ViewReflection.fitSystemWindowsMethod;
                    if (method != null) {
                        try {
                            method.invoke(decorRoot, insetRect, outRect);
                        } catch (Exception e) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                        }
                    }
                }
                int top = insetRect.top;
                int left = insetRect.left;
                int right = insetRect.right;
                WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(delegate.decorRoot);
                // Root insets are null when the decor root is not attached, and then the guard
                // gets no side margins.
                int leftInset = rootInsets == null ? 0 : rootInsets.getSystemWindowInsetLeft();
                int rightInset = rootInsets == null ? 0 : rootInsets.getSystemWindowInsetRight();
                boolean marginsChanged = false;
                // Margins are written only when one of them differs, so setLayoutParams runs only
                // on a real change; for example, insets of top 63, left 0 and right 0 against
                // margins already at 63, 0 and 0 leave marginsChanged false.
                if (marginLayoutParams.topMargin != top || marginLayoutParams.leftMargin != left || marginLayoutParams.rightMargin != right) {
                    marginLayoutParams.topMargin = top;
                    marginLayoutParams.leftMargin = left;
                    marginLayoutParams.rightMargin = right;
                    marginsChanged = true;
                }
                Context context = delegate.context;
                // The guard is created the first time a positive top inset arrives: a full-width
                // view as tall as the bar's top margin, pinned top-left and appended last to the
                // decor root; it starts GONE and is made visible at the end.
                if (top > 0 && delegate.statusGuard == null) {
                    delegate.statusGuard = new View(context);
                    delegate.statusGuard.setVisibility(View.GONE);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, marginLayoutParams.topMargin, Gravity.LEFT | Gravity.TOP);
                    layoutParams.leftMargin = leftInset;
                    layoutParams.rightMargin = rightInset;
                    delegate.decorRoot.addView(delegate.statusGuard, -1, layoutParams);
                } else {
                    // An existing guard is resized to follow the current top margin and the root
                    // side insets; this also runs when top is 0, which shrinks it to zero height.
                    View guardView = delegate.statusGuard;
                    if (guardView != null) {
                        ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams) guardView.getLayoutParams();
                        int height = guardParams.height;
                        int topMargin = marginLayoutParams.topMargin;
                        if (height != topMargin || guardParams.leftMargin != leftInset || guardParams.rightMargin != rightInset) {
                            guardParams.height = topMargin;
                            guardParams.leftMargin = leftInset;
                            guardParams.rightMargin = rightInset;
                            delegate.statusGuard.setLayoutParams(guardParams);
                        }
                    }
                }
                View currentGuard = delegate.statusGuard;
                boolean hasGuard = currentGuard != null;
                // The color is picked only while the guard is not yet visible: the light variant
                // when the window asks for a light status bar, the dark one otherwise.
                if (hasGuard && currentGuard.getVisibility() != View.VISIBLE) {
                    View guard = delegate.statusGuard;
                    guard.setBackgroundColor((guard.getWindowSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0 ? ContextCompat.getColor(context, androidx.appcompat.R.color.abc_decor_view_status_guard_light) : ContextCompat.getColor(context, androidx.appcompat.R.color.abc_decor_view_status_guard));
                }
                // Outside overlay mode, a guard means the top inset is consumed: a top of 63
                // becomes 0, and the view then receives insets whose top is 0.
                if (!delegate.overlayMode && hasGuard) {
                    newTop = 0;
                }
                showGuard = hasGuard;
                updateLayout = marginsChanged;
            } else if (marginLayoutParams.topMargin != 0) {
                marginLayoutParams.topMargin = 0;
                updateLayout = true;
            }
            if (updateLayout) {
                delegate.barView.setLayoutParams(marginLayoutParams);
            }
        }
        // Also runs when the bar params are not margin params, which hides any existing guard in
        // that case.
        View finalGuard = delegate.statusGuard;
        if (finalGuard != null) {
            finalGuard.setVisibility(showGuard ? View.VISIBLE : View.GONE);
        }
        // Insets are rebuilt only when the top changed; otherwise the original object goes
        // unchanged to the view's default handling.
        return ViewCompat.onApplyWindowInsets(view, originalTop != newTop ? insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), newTop, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()) : insets);
    }

    public int getAvailableWidth() {
        SideSheetBehavior sideSheetBehavior = ((SideSheetBehavior) target);
        // Clamped to never go negative: parentWidth 300, childWidth 200, innerMargin 150 gives -50,
        // returned as 0.
        return Math.max(0, sideSheetBehavior.parentWidth - sideSheetBehavior.childWidth - sideSheetBehavior.innerMargin);
    }

    /**
     * The target is the QualityPickerDialog; close with tag 20 also ends up here.
     */
    @Override
    public void perform() {
        ((QualityPickerDialog) target).dismiss();
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoHelper.setLinkUri((ContentInfo.Builder) target, uri);
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoHelper.setFlags((ContentInfo.Builder) target, flags);
    }

    /**
     * Always returns false, reporting the click as not handled.
     */
    @Override
    public boolean onMenuItemClick(MenuModel menu, MenuItem menuItem) {
        return false;
    }

    /**
     * The target must be a ContentResolver; each call returns a new fetcher for the given URI.
     */
    @Override
    public com.bumptech.glide.load.data.e_2 openDataFetcher(Uri uri) {
        return new com.bumptech.glide.load.data.a_2((ContentResolver) target, uri, 0);
    }

    @Override
    public Loader createLoader(LoaderRegistry multiFactory) {
        // Tag 3 expects an AssetManager target and hands this wrapper to the loader; tag 4 expects
        // Resources and delegates through the registry's Uri-to-InputStream loader; any other tag
        // passes this wrapper to a UriStreamLoader.
        switch (tag) {
            case 3:
                return new StreamLoader((AssetManager) target, this, 0);
            case 4:
                return new StreamLoader((Resources) target, multiFactory.build(Uri.class, InputStream.class));
            default:
                return new UriStreamLoader(this);
        }
    }

    @Override
    public void parseVideoList(String response) {
        StreamRequest request = (StreamRequest) target;
        try {
            // Expected shape: an object with a data array of objects carrying label and file;
            // {"data":[{"label":"720p","file":"a.mp4"}]} yields one mp4 option tied to
            // request.source.
            JSONObject json = new JSONObject(response);
            // A response without data is ignored: neither setPlaylist nor handleAction is called.
            if (json.has("data")) {
                JSONArray data = json.getJSONArray("data");
                ArrayList options = new ArrayList();
                for (int index = 0; index < data.length(); index++) {
                    JSONObject entry = data.getJSONObject(index);
                    options.add(new StreamOption(entry.getString("label"), "mp4", entry.getString("file"), request.source));
                }
                request.callback.setPlaylist(options);
            }
        } catch (JSONException e) {
            request.callback.handleAction();
        }
    }

    /**
     * Returns an entry to the pool that acquire draws from; once 10 entries are held, further ones
     * are simply not kept.
     */
    public void release(PooledEntry entry) {
        // Locks on the deque itself, the same monitor that acquire uses.
        synchronized (((ArrayDeque) this.target)) {
            if (((ArrayDeque) this.target).size() < 10) {
                ((ArrayDeque) this.target).offer(entry);
            }
        }
    }

    @Override
    public Object construct() {
        Object enumMap;
        Type enumType = (Type) this.target;
        // The target Type must be parameterized, for example EnumMap<Color, String>, and its first
        // argument must be a Class; a raw EnumMap, or a wildcard or type-variable key, throws
        // JsonIOException.
        if (!(enumType instanceof ParameterizedType)) {
            throw new com.google.gson.JsonIOException("Invalid EnumMap type: " + enumType.toString());
        }
        Type type = ((ParameterizedType) enumType).getActualTypeArguments()[0];
        if (type instanceof Class) {
            enumMap = new EnumMap((Class) type);
        } else {
            throw new com.google.gson.JsonIOException("Invalid EnumMap type: " + enumType.toString());
        }
        return enumMap;
    }

    /**
     * Reuses a pooled entry when one is there and otherwise creates a new one, so it never returns
     * null; only the poll happens under the lock.
     */
    public PooledEntry acquire() {
        PooledEntry entry;
        synchronized (((ArrayDeque) this.target)) {
            entry = (PooledEntry) ((ArrayDeque) this.target).poll();
        }
        if (entry == null) {
            entry = new PooledEntry();
        }
        return entry;
    }

    /**
     * Each call returns a new fetcher for the named asset from the given manager; the target is
     * not used.
     */
    @Override
    public com.bumptech.glide.load.data.e_2 openAssetFetcher(AssetManager assetManager, String str) {
        return new com.bumptech.glide.load.data.j_2(assetManager, str, 0);
    }

    /**
     * Reads from the tag-21 SharedPreferences, the same store the put methods write to.
     */
    public boolean getBoolean(String key) {
        // Missing keys read as false; getString returns "" for them.
        return ((SharedPreferences) target).getBoolean(key, false);
    }

    public String getString(String key) {
        return ((SharedPreferences) target).getString(key, "");
    }

    /**
     * apply returns before the write reaches disk, but later reads in this process see the new
     * value at once.
     */
    public void putBoolean(String key, boolean value) {
        ((SharedPreferences) target).edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        // A null value throws NullPointerException before any edit is opened.
        value.getClass();
        ((SharedPreferences) target).edit().putString(key, value).apply();
    }

    @Override
    public void onOpenPanel(MenuModel menu) {
        ToolbarHost toolbarHost = (ToolbarHost) target;
        // If the overflow menu is showing, the panel is reported closed; otherwise the menu is
        // opened only when onPreparePanel returns true.
        boolean overflowShowing = toolbarHost.toolbarWrapper.toolbar.isOverflowMenuShowing();
        WindowCallback callback = toolbarHost.windowCallback;
        if (overflowShowing) {
            callback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
        } else if (callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
            callback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
        }
    }

    @Override
    public Object createResult() {
        // The target is a ResultSource; its client and holder are cast to RemoteClient and
        // MultiHolder, so any other types there throw ClassCastException.
        ResultSource source = (ResultSource) target;
        return new ResultHandle((RemoteClient) source.client, (MultiHolder) source.holder);
    }

    @Override
    public void update(byte[] bytes, Object value, MessageDigest messageDigest) {
        Integer number = (Integer) value;
        // A null value adds nothing to the digest, not even the key bytes.
        if (number == null) {
            return;
        }
        messageDigest.update(bytes);
        // The 4-byte buffer is shared, so writes to it are serialized; position is reset first so
        // putInt always fills bytes 0 to 3, big-endian by default: a value of 1 adds 00 00 00 01
        // after the key bytes.
        synchronized (((ByteBuffer) target)) {
            ((ByteBuffer) target).position(0);
            messageDigest.update(((ByteBuffer) target).putInt(number.intValue()).array());
        }
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoHelper.setExtras((ContentInfo.Builder) target, bundle);
    }

    @Override
    public ContentInfoCompat build() {
        // Finishes the builder that the setters filled and wraps the platform ContentInfo as a
        // ContentInfoCompat.
        return ContentInfoCompat.toContentInfoCompat(((ContentInfo.Builder) this.target).build());
    }

    @Override
    public boolean scrollToPreviousPage(View view) {
        // The index comes from the view passed in but is applied to the holder's pager; when user
        // input is disabled nothing moves, yet true is still returned.
        int currentItem = ((ViewPager2) view).getCurrentItem() - 1;
        ViewPager2 viewPager2 = (ViewPager2) ((PagerHolder) target).host;
        if (viewPager2.isUserInputEnabled()) {
            viewPager2.setCurrentItem(currentItem, true);
        }
        return true;
    }

    /**
     * The target is a MultiHolder whose third slot is the Player that receives the loaded sources.
     */
    @Override
    public void setPlaylist(ArrayList playlist) {
        ((Player) ((MultiHolder) target).third).onSourcesLoaded(playlist);
    }

    @Override
    public void close() {
        // Tag 20 means the target is the quality dialog, so close dismisses it; every other tag
        // treats the target as the possibly null provider client from the Uri constructor.
        if (this.tag == 20) {
            perform();
            return;
        }
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    public static TypedWrapper createCollectionInfo(int rowCount, int columnCount, int selectionMode) {
        // Wraps a non-hierarchical CollectionInfo with tag 10; rows, columns and selection mode
        // pass straight through.
        return new TypedWrapper(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode), 10);
    }
}
