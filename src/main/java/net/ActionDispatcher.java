/*
 * Adapts one stored delegate object to many unrelated callback, factory and helper roles, choosing
 * the behavior from an integer type fixed at construction. Each method casts delegate to the class
 * it needs, so a delegate of another class makes that cast throw ClassCastException. Several
 * methods also switch on type to pick between delegate kinds, such as 12 for a DoodStream link
 * holder versus other values for a StreamResolver. The file helpers chain together:
 * writeStreamToFile names its file with buildCacheFileName and places it in the directory returned
 * by getNetworkCacheDir. The three connection callbacks share the CompositeApiClient delegate's
 * lock and state.
 */
package net;

import app.callbacks.MultiDispatcher;
import tasks.UiRunnable;
import app.callbacks.WorkerTask;
import app.youtube.StreamCallback;

import loaders.ConfiguredLoader;
import loaders.UriFetcherFactory;
import loaders.Loader;
import loaders.LoaderCache;
import loaders.LoaderConfig;
import loaders.LoaderRegistry;
import loaders.LoaderFactory;
import loaders.WrappingLoader;

import manager.DoodStreamLink;

import app.ui.BaseSnackbar;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import codec.StreamCodec;

import com.bumptech.glide.manager.k_2;
import com.bumptech.glide.manager.m_2;
import com.calvirex.official.Splash;
import com.calvirex.official.TrailerPlayer;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.ClientCallbacks;
import com.google.android.gms.common.api.internal.CompositeApiClient;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;

import compat.WindowDelegate;

import contexts.ContextHolder;

import events.EventCallback;

import inject.InstanceSource;

import listener.Listener;

import java.net.URLEncoder;
import java.util.Objects;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantLock;

import measurement.MeasurementContext;
import measurement.MeasurementLog;

import model.StreamOption;

import menu.MenuModel;
import menu.PresenterCallback;

import org.json.JSONException;
import org.json.JSONObject;

import pool.PooledItem;

import reflect.ConstructorNames;

import resolver.StreamResolver;

import streamsb.StreamSbState;

import text.TextViewHelper;

import util.CharTable;

import values.ProvidedValue;

public final class ActionDispatcher 	implements UriFetcherFactory, LoaderFactory, Listener, StreamCallback, InstanceSource, m_2, EventCallback, ClientCallbacks, ObjectConstructor, PresenterCallback {

	/**
	 * Selects the behavior in methods that switch on it; the typed constructors fix it together
	 * with the delegate's class, for example 7 with a ByteBuffer and 22 with a CompositeApiClient.
	 */
	public final int type;

	/**
	 * Stores both values as given, without checks, so the caller must pair a type with a delegate
	 * of the class that the methods it will call expect.
	 */
	public ActionDispatcher(Object delegate, int type) {
		this.type = type;
		this.delegate = delegate;
	}

	/**
	 * The single wrapped object that every instance method casts to its expected class; being
	 * final, one instance serves one delegate for its whole life.
	 */
	public final Object delegate;

	@Override
	public void onFailure() {
		// Type 12 reports to the DoodStream link's player and type 13 to the StreamResolver's
		// player. Any other type calls no player directly and instead posts a UiRunnable with code
		// 17 to the TrailerPlayer's UI thread.
		switch (this.type) {
			case 12:
				((DoodStreamLinkHolder) this.delegate).link.player.onFailure();
				break;

			case 13:
				((StreamResolver) this.delegate).player.onFailure();
				break;

			default:
				((TrailerPlayer) this.delegate).runOnUiThread(new UiRunnable(this, 17));
				break;
		}
	}

	/**
	 * Only the menu is forwarded; the allMenusAreClosing flag is not passed on.
	 */
	@Override
	public void onMenuClosed(MenuModel menu, boolean allMenusAreClosing) {
		((WindowDelegate) this.delegate).onMenuClosed(menu);
	}

	@Override
	public void parseSources(String body) {
		switch (this.type) {
			// The options list belongs to the link and is never cleared here. Repeated calls
			// therefore add further "Normal" entries, and the whole accumulated list is delivered
			// each time.
			case 12:
				DoodStreamLinkHolder holder = (DoodStreamLinkHolder) this.delegate;
				// The playback URL is the body, then ten random characters, then the token query,
				// then the current Unix time in whole seconds. For example, at 1700000000123
				// milliseconds the last part is 1700000000.
				StringBuilder sb = new StringBuilder(body);
				sb.append(StreamSbState.randomText(10));
				sb.append(DoodStreamState.tokenQuery);
				sb.append(System.currentTimeMillis() / 1000L);
				holder.link.options
						.add(
								new StreamOption("Normal", "mp4", sb.toString(),
								holder.link.referer));
				holder.link.player.onOptions(
						holder.link.options);
				break;

			default:
				// Entries are checked in the fixed order 360, 480, 720, 1080, and absent keys are
				// skipped. If no key is present, an empty list still reaches onOptions rather than
				// onFailure.
				ArrayList options = new ArrayList<>();
				try {
					// A malformed body, or a present entry missing file, key or name, throws out
					// of the whole block, and the player gets onFailure instead of onOptions. An
					// encoding failure inside an entry skips only that entry.
					JSONObject json = new JSONObject(body);
					if (json.has("360")) {
						JSONObject entry = json.getJSONObject("360");
						String file = entry.getString("file");
						String key = entry.getString("key");
						String name = entry.getString("name");
						try {
							// The URL is baseUrl + "/android/gdstream/" + key + "/" + file, where
							// key and file each go through StreamCodec.encode and then URL form
							// encoding in UTF-8.
							StringBuilder url = new StringBuilder();
							url.append(((StreamResolver) this.delegate).baseUrl);
							url.append("/android/gdstream/");
							url.append(
									URLEncoder.encode(StreamCodec.encode(key),
											"UTF-8"));
							url.append("/");
							url.append(
									URLEncoder.encode(
											StreamCodec.encode(file),
											"UTF-8"));
							options.add(
									new StreamOption(name, "mp4", url.toString(),
									""));
						} catch (Exception e) {
						}
					}
					if (json.has("480")) {
						JSONObject entry = json.getJSONObject("480");
						String file = entry.getString("file");
						String key = entry.getString("key");
						String name = entry.getString("name");
						try {
							// Builds the same URL shape as the 360 entry. The concat calls bind to
							// the path literal first, and the + then puts baseUrl in front, so the
							// parts keep the same order.
							options.add(
									new StreamOption(name, "mp4", ((StreamResolver) this.delegate).baseUrl + "/android/gdstream/".concat(String.valueOf(
											URLEncoder.encode(
													StreamCodec.encode(key),
													"UTF-8")))
											.concat("/")
											.concat(String.valueOf(URLEncoder.encode(StreamCodec.encode(file),

													"UTF-8"))), ""));
						} catch (Exception e) {
						}
					}
					if (json.has("720")) {
						JSONObject entry = json.getJSONObject("720");
						String file = entry.getString("file");
						String key = entry.getString("key");
						String name = entry.getString("name");
						try {
							options.add(
									new StreamOption(name, "mp4", ((StreamResolver) this.delegate).baseUrl + "/android/gdstream/".concat(String.valueOf(
											URLEncoder.encode(
													StreamCodec.encode(key),
													"UTF-8")))
											.concat("/")
											.concat(String.valueOf(URLEncoder.encode(StreamCodec.encode(file),

													"UTF-8"))), ""));
						} catch (Exception e) {
						}
					}
					if (json.has("1080")) {
						JSONObject entry = json.getJSONObject("1080");
						String file = entry.getString("file");
						String key = entry.getString("key");
						String name = entry.getString("name");
						try {
							options.add(
									new StreamOption(name, "mp4", ((StreamResolver) this.delegate).baseUrl + "/android/gdstream/".concat(String.valueOf(
											URLEncoder.encode(
													StreamCodec.encode(key),
													"UTF-8")))
											.concat("/")
											.concat(String.valueOf(URLEncoder.encode(StreamCodec.encode(file),

													"UTF-8"))), ""));
						} catch (Exception e) {
						}
					}
					((StreamResolver) this.delegate).player.onOptions(options);
				} catch (JSONException e) {
					// Only parse errors and missing fields land here, and in that case no partial
					// options list is delivered.
					e.printStackTrace();
					((StreamResolver) this.delegate).player.onFailure();
				}
				break;
		}
	}

	/**
	 * Returns the short at absolute index i, in the buffer's byte order, without moving the
	 * position, and only when i + 2 is at most remaining(); otherwise it returns -1. With 10 bytes
	 * remaining, i = 8 reads a value and i = 9 gives -1. A stored value of -1 looks the same as
	 * the out-of-range result.
	 */
	public short readShortAt(int i) {
		ByteBuffer byteBuffer = (ByteBuffer) this.delegate;
		if (byteBuffer.remaining() - i >= 2) {
			return byteBuffer.getShort(i);
		}
		return (short) -1;
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// onConnected, onConnectionSuspended and onConnectionFailed all change the delegate's state
		// only while holding its lock, so they never interleave. The lock is taken before try, so
		// unlock runs only once the lock is held.
		ReentrantLock reentrantLock = ((CompositeApiClient) this.delegate).lock;
		reentrantLock.lock();
		// The success value is set before onStateChanged runs, so the delegate reacts to the new
		// state while the lock is still held.
		try {
			((CompositeApiClient) this.delegate).connectionResult = ConnectionResult.RESULT_SUCCESS;
			((CompositeApiClient) this.delegate).onStateChanged();
		} finally {
			reentrantLock.unlock();
		}

	}

	@Override
	public void onConnectionSuspended(int cause, boolean closed) {
		ReentrantLock reentrantLock = ((CompositeApiClient) this.delegate).lock;
		reentrantLock.lock();
		try {
			// suspended alternates between calls. The first suspension sets it and reports it. The
			// next call clears it, forwards to apiClientCallbacks, and resets both results.
			if (((CompositeApiClient) this.delegate).suspended) {
				((CompositeApiClient) this.delegate).suspended = false;
				((CompositeApiClient) this.delegate).apiClientCallbacks.onConnectionSuspended(cause, closed);
				((CompositeApiClient) this.delegate).connectionResult = null;
				((CompositeApiClient) this.delegate).otherConnectionResult = null;
			} else {
				((CompositeApiClient) this.delegate).suspended = true;
				((CompositeApiClient) this.delegate).connectionCallbacks.onConnectionSuspended(cause);
			}
		} finally {
			reentrantLock.unlock();
		}

	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		ReentrantLock reentrantLock = ((CompositeApiClient) this.delegate).lock;
		reentrantLock.lock();
		// Stores the caller's result, where onConnected stores a fixed success value, then lets
		// the delegate reevaluate under the same lock.
		try {
			((CompositeApiClient) this.delegate).connectionResult = result;
			((CompositeApiClient) this.delegate).onStateChanged();
		} finally {
			reentrantLock.unlock();
		}

	}

	@Override
	public Loader build(LoaderRegistry registry) {
		// Type 3 builds a ConfiguredLoader with code 1 from the LoaderConfig delegate that the int
		// constructor creates for that type; any other type passes this dispatcher itself to a
		// WrappingLoader.
		switch (this.type) {
			case 3:
				return new ConfiguredLoader((LoaderConfig) this.delegate, 1);
			default:
				return new WrappingLoader(this);
		}
	}

	/**
	 * The view is hidden only while it has a parent, but the BaseSnackbar delegate is dismissed
	 * with code 0 in every case.
	 */
	public void hideView(View view) {
		if (view.getParent() != null) {
			view.setVisibility(View.GONE);
		}
		((BaseSnackbar) this.delegate).dispatchDismiss(0);
	}

	/**
	 * Wraps the list in a WorkerTask with code 3 and hands it to the TrailerPlayer's
	 * runOnUiThread.
	 */
	@Override
	public void onStreamsLoaded(List streams) {
		((TrailerPlayer) this.delegate).runOnUiThread(new WorkerTask(
				this, streams, 3));
	}

	@Override
	public boolean onSubMenuOpened(MenuModel menu) {
		// Reports the submenu to the window's callback, if one is set, as a menu opening under the
		// support action bar feature. It returns true whether or not a callback exists.
		Window.Callback callback = ((WindowDelegate) this.delegate).window.getCallback();
		if (callback != null) {
			callback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
			return true;
		}
		return true;
	}

	/**
	 * Type 2: the context is wrapped in a ContextHolder.
	 */
	public ActionDispatcher(Context context) {
		this.type = 2;
		this.delegate = new ContextHolder(context);
	}

	/**
	 * Type 7: the delegate is the buffer that readShortAt reads from.
	 */
	public ActionDispatcher(byte[] bytes, int limit) {
		this.type = 7;
		// wrap shares bytes without copying them. limit must lie between 0 and bytes.length, or it
		// throws IllegalArgumentException. Calling limit through Buffer avoids depending on the
		// ByteBuffer override that older runtimes lack.
		this.delegate = (ByteBuffer) ((Buffer) ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN)).limit(limit);
	}

	@Override
	public com.bumptech.glide.load.data.e_2 openDataFetcher(Uri uri) {
		// Needs a ContentResolver delegate. Each call creates a new fetcher with code 1 for the
		// given uri and that resolver.
		return new com.bumptech.glide.load.data.m_2(1, uri,
				(ContentResolver) this.delegate);
	}

	public static String buildCacheFileName(String url, ArchiveType archiveType, boolean temp) {
		String suffix;
		if (temp) {
			suffix = ".temp".concat(archiveType.toString());
		} else {
			suffix = archiveType.toString();
		}
		String key = url.replaceAll("\\W+", "");
		// A key may take up to 242 characters minus the suffix length; with ".temp.json" (10
		// characters) that is 232. A longer key is replaced by its MD5 digest of the
		// default-charset bytes.
		if (key.length() > 242 - suffix.length()) {
			try {
				byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes());
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < digest.length; i++) {
					// Each digest byte becomes two lowercase hex digits, with negative bytes shown
					// unsigned, so the 16-byte MD5 yields a 32-character key.
					sb.append(String.format("%02x", Byte.valueOf(digest[i])));
				}
				key = sb.toString();
			} catch (NoSuchAlgorithmException e) {
				// Without MD5, the key is truncated to the first 242 minus suffix-length
				// characters instead.
				key = key.substring(0, 242 - suffix.length());
			}
		}
		return "lottie_cache_" + key + suffix;
	}

	/**
	 * Resolves "lottie_network_cache" under the cache directory of the Context held as the
	 * MultiDispatcher's target. A plain file with that name is deleted first so the directory can
	 * be created in its place.
	 */
	public File getNetworkCacheDir() {
		MultiDispatcher multiDispatcher = (MultiDispatcher) this.delegate;
		File file = new File(((Context) multiDispatcher.target).getCacheDir(), "lottie_network_cache");
		if (file.isFile()) {
			file.delete();
		}
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	/**
	 * Clears both references so the pool does not keep their referents reachable, then offers the
	 * item back to the ArrayDeque delegate. The method is synchronized on this dispatcher, so
	 * recycles through one instance never overlap.
	 */
	public synchronized void recycle(PooledItem item) {
		item.first = null;
		item.second = null;
		((ArrayDeque) this.delegate).offer(item);
	}

	/**
	 * Copies the whole stream in 1024-byte chunks into a file with the temp-flagged name in the
	 * network cache directory, replacing any existing file of that name. The output stream and
	 * then the input stream are closed in finally blocks, even when a read or write throws.
	 */
	public File writeStreamToFile(String url, InputStream inputStream, ArchiveType archiveType)
			throws IOException {
		String fileName = ActionDispatcher.buildCacheFileName(url, archiveType, true);
		File file = new File(getNetworkCacheDir(), fileName);
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[1024];
				while (true) {
					int read = inputStream.read(buffer);
					if (read == -1) {
						fileOutputStream.flush();
						return file;
					}
					fileOutputStream.write(buffer, 0, read);
				}
			} finally {
				fileOutputStream.close();
			}
		} finally {
			inputStream.close();
		}
	}

	@Override
	public Object construct() {
		// Type 23 allocates the delegate Class through UnsafeAllocator, so no constructor runs.
		// Other types call the delegate Constructor with no arguments. Every failure becomes a
		// RuntimeException, and for an InvocationTargetException the constructor's own exception
		// is kept as the cause rather than the wrapper.
		switch (this.type) {
			case 23:
				Class cls = (Class) this.delegate;
				try {
					return UnsafeAllocator.INSTANCE.newInstance(cls);
				} catch (Exception e) {
					StringBuilder sb = new StringBuilder("Unable to create instance of ");
					sb.append(cls);
					sb.append(". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.");
					throw new RuntimeException(sb.toString(), e);
				}
			default:
				Constructor<Object> constructor = (Constructor<Object>) this.delegate;
				try {
					return constructor.newInstance(new Object[0]);
				} catch (InstantiationException e2) {
					throw new RuntimeException(
							"Failed to invoke constructor '" + ConstructorNames.describe(constructor) + "' with no args",
							e2);
				} catch (InvocationTargetException e3) {
					throw new RuntimeException(
							"Failed to invoke constructor '" + ConstructorNames.describe(constructor) + "' with no args",
							e3.getCause());
				} catch (IllegalAccessException e4) {
					throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
							e4);
				}
		}
	}

	/**
	 * Obtains the measurement context for the Service delegate with both other arguments null, and
	 * passes its log through MeasurementContext.checkInitialized before returning it.
	 */
	public MeasurementLog getLog() {
		MeasurementLog log = MeasurementContext.obtain((Service) this.delegate, null, null).log;
		MeasurementContext.checkInitialized(log);
		return log;
	}

	@Override
	public String toString() {
		// Type 18 appends the k_2 delegate as the fragment part; every other type keeps the
		// default Object form.
		switch (this.type) {
			case 18:
				return super.toString() + "{fragment=" + ((k_2) this.delegate) + "}";
			default:
				return super.toString();
		}
	}

	@Override
	public void
	exitApp(DoodStreamLink link) {
		System.exit(0);
		((Splash) this.delegate).finish();
	}

	/**
	 * Calls the wrapped InstanceSource and turns a null result into a NullPointerException, so
	 * callers never receive null. A non-null result must also be a ProvidedValue, or the cast
	 * throws.
	 */
	@Override
	public Object get() {
		ProvidedValue value = (ProvidedValue) ((InstanceSource) this.delegate).get();
		if (value != null) {
			return value;
		}
		throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Type 17: the text view is wrapped in a TextViewHelper.
	 */
	public ActionDispatcher(TextView textView) {
		this.type = 17;
		this.delegate = new TextViewHelper(textView);
	}

	/**
	 * Type 22: the client is checked here, so a null fails at construction rather than at the
	 * first connection callback.
	 */
	public ActionDispatcher(CompositeApiClient client) {
		this.type = 22;
		Objects.requireNonNull(client);
		this.delegate = client;
	}

	/**
	 * Creates the delegate from the type alone: 3 gives a LoaderConfig(7), 4 a LoaderCache(500L),
	 * 8 a main-looper Handler, 9 an empty ArrayDeque as used by recycle, 21 a weak-keyed set, and
	 * any other type a HashMap.
	 */
	public ActionDispatcher(int type) {
		this.type = type;
		switch (type) {
			case 3:
				this.delegate = new LoaderConfig(7);
				return;
			case 4:
				this.delegate = new LoaderCache(500L);
				return;
			case 8:
				Looper mainLooper = Looper.getMainLooper();
				Handler handler = null;
				// On API 28 and later, Handler.createAsync creates the handler. On older versions, the
				// hidden constructor is called with the async flag set. If reflection fails, a
				// plain synchronous Handler is used instead. An exception thrown by the
				// constructor itself is rethrown unchanged when unchecked.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					handler = Handler.createAsync(mainLooper);
				} else {
					try {
						handler = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(mainLooper, null, Boolean.TRUE);
					} catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
						Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
					} catch (InvocationTargetException e2) {
						Throwable cause = e2.getCause();
						if (cause instanceof RuntimeException) {
							throw ((RuntimeException) cause);
						}
						if (cause instanceof Error) {
							throw ((Error) cause);
						}
						throw new RuntimeException(cause);
					}
					if (handler == null) {
						handler = new Handler(mainLooper);
					}
				}
				this.delegate = handler;
				return;
			case 9:
				char[] cArr = CharTable.CHARS;
				this.delegate = new ArrayDeque(0);
				return;
			case 21:
				// Because the set is backed by a WeakHashMap, an element drops out once nothing
				// else holds it strongly.
				this.delegate = Collections.newSetFromMap(new WeakHashMap());
				return;
			default:
				this.delegate = new HashMap();
				new HashMap();
				return;
		}
	}
}
