/*
 * Fragment that hosts an embedded remote player view and connects it to an external player
 * service. onCreate restores saved state, and onCreateView creates the view and calls
 * initializePlayer. Once a listener is set, initializePlayer checks the service package's
 * signature, API version and enabled state, then either posts a failure to the client's handler or
 * binds the service. After the view holds a player handle, each lifecycle method forwards its
 * event to the remote player as a binder transaction, and onSaveInstanceState asks the remote side
 * for its state. A RemoteException in any of these is rethrown unchecked.
 */
package app.youtube;

import app.binding.ServiceBinding;
import app.errors.RemoteCallException;
import app.playerservice.ClientProvider;
import app.playerservice.LoadingOverlay;
import app.playerservice.PlayerInterface;
import app.playerservice.PlayerProxy;
import app.playerservice.PlayerServiceClient;
import app.playerservice.ServicePackages;
import app.requests.RequestSet;
import holder.OwnedValue;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvirex.official.ErrorThrowingSupplier;

// Transaction codes of the embedded player: 33 start, 34 resume, 35 pause, 36 stop, 37 destroy.
public class PlayerFragment extends Fragment {
    /**
     * Sent to the service client as its key when a connection starts.
     */
    public String developerKey;
    /**
     * Passed to every player view this fragment creates.
     */
    public final RequestSet requests;
    public EmbeddedPlayerView playerView;
    /**
     * State waiting to reach the player: filled in onCreate, handed to the view as pending state
     * on initialization, then cleared.
     */
    public Bundle savedState;
    /**
     * Initialization listener, consumed and cleared by initializePlayer.
     */
    public ErrorThrowingSupplier listener;

    public PlayerFragment() {
        this.requests = new RequestSet(14);
    }

    /**
     * Does nothing unless both the view and the listener exist. Both the listener and the saved
     * state are cleared at the end, even when the view was already initializing, so a later call
     * does nothing until a new listener is set.
     */
    public final void initializePlayer() {
        EmbeddedPlayerView youTubePlayerView = this.playerView;
        if (youTubePlayerView != null && this.listener != null) {
            Activity activity = getActivity();
            String key = this.developerKey;
            ErrorThrowingSupplier initListener = this.listener;
            Bundle bundle = this.savedState;
            // A connection starts only for a view with no player handle and no listener of its own
            // yet.
            if (youTubePlayerView.playerHandle == null && youTubePlayerView.initListener == null) {
                java.util.Objects.requireNonNull(activity, "activity cannot be null");
                java.util.Objects.requireNonNull(initListener, "listener cannot be null");
                youTubePlayerView.initListener = initListener;
                youTubePlayerView.pendingState = bundle;
                LoadingOverlay loadingViews = youTubePlayerView.overlay;
                // The loading view shows and the status view hides while the connection is
                // attempted.
                loadingViews.loadingView.setVisibility(View.VISIBLE);
                loadingViews.statusView.setVisibility(View.GONE);
                ClientProvider youtubeInitializerProvider = ClientProvider.INSTANCE;
                Context context = youTubePlayerView.getContext();
                ConnectionCallbacks connectionCallbacks = new ConnectionCallbacks(youTubePlayerView, activity);
                ConnectionFailedHandler failedHandler = new ConnectionFailedHandler(youTubePlayerView);
                youtubeInitializerProvider.getClass();
                String packageName = context.getPackageName();
                String[] servicePackageNames = ServicePackages.packageNames;

                String versionName;
                // The host app's own version name goes to the client; failing to read it raises
                // IllegalStateException.
                try {
                    versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    throw new IllegalStateException("Cannot retrieve calling Context's PackageInfo", e);
                }

                PlayerServiceClient client = new PlayerServiceClient(context, key, packageName, versionName, connectionCallbacks, failedHandler);
                youTubePlayerView.client = client;
                InitializationResult initializationResult = InitializationResult.SUCCESS;
                // connectRequested is set before the checks, so it is true whether the checks pass
                // or fail.
                client.connectRequested = true;
                Context context2 = client.context;
                byte[][] trustedSignatures = SignatureVerifier.trustedSignatures;

                InitializationResult resultCode;
                try {
                    PackageManager packageManager = context2.getPackageManager();
                    // Any NameNotFoundException from looking up the service package, its
                    // signatures or its application info ends as SERVICE_MISSING.
                    String servicePackage = ServicePackages.resolvePackage(context2);
                    // An untrusted service is rejected as SERVICE_INVALID before the version and
                    // enabled checks.
                    if (!SignatureVerifier.isTrusted(packageManager.getPackageInfo(servicePackage, PackageManager.GET_SIGNATURES))) {
                        resultCode = InitializationResult.SERVICE_INVALID;
                    } else {
                        Resources resourcesForApplication = null;
                        try {
                            resourcesForApplication = context2.getPackageManager().getResourcesForApplication(servicePackage);
                        } catch (PackageManager.NameNotFoundException unused) {
                            // without resources the service counts as too old
                        }
                        // The googletvdev package reads its version resource under the googletv
                        // package name; an absent resource yields identifier 0.
                        int identifier = resourcesForApplication == null ? 0 : resourcesForApplication.getIdentifier("youtube_api_version_code", "integer", servicePackage.equals("com.google.android.youtube.googletvdev") ? "com.google.android.youtube.googletv" : servicePackage);
                        // The version is compared in hundreds: 1234 / 100 = 12 passes, while 1199
                        // / 100 = 11 needs an update. Identifier 0 short-circuits the test, so a
                        // null resources object is never touched.
                        if (identifier == 0 || 12 > resourcesForApplication.getInteger(identifier) / 100) {
                            resultCode = InitializationResult.SERVICE_VERSION_UPDATE_REQUIRED;
                        } else if (!packageManager.getApplicationInfo(servicePackage, 0).enabled) {
                            resultCode = InitializationResult.SERVICE_DISABLED;
                        } else {
                            resultCode = initializationResult;
                        }
                    }
                } catch (PackageManager.NameNotFoundException unused) {
                    resultCode = InitializationResult.SERVICE_MISSING;
                }

                Handler handler = client.handler;
                // Failures are not thrown but posted as message 3 carrying the result, for the
                // handler to report later.
                if (resultCode != initializationResult) {
                    handler.sendMessage(handler.obtainMessage(3, resultCode));
                } else {
                    Intent intent = new Intent("com.google.android.youtube.api.service.START").setPackage(ServicePackages.resolvePackage(context2));
                    // An earlier binding is dropped with disconnect before a new one is made, and
                    // this is logged as a misuse.
                    if (client.serviceConnection != null) {
                        Log.e("YouTubeClient", "Calling connect() while still connected, missing disconnect().");
                        client.disconnect();
                    }
                    client.serviceConnection = new ServiceBinding(client, 2);
                    // BIND_AUTO_CREATE starts the service if it is not running; a refused bind is
                    // reported like other failures.
                    if (!context2.bindService(intent, client.serviceConnection, Context.BIND_AUTO_CREATE | Context.BIND_ADJUST_WITH_ACTIVITY)) {
                        handler.sendMessage(handler.obtainMessage(3, InitializationResult.ERROR_CONNECTING_TO_SERVICE));
                    }
                }
            }
            // Cleared whether or not a connection was started.
            this.savedState = null;
            this.listener = null;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only the player view's sub-bundle is kept, under the same key that onSaveInstanceState
        // writes.
        this.savedState = bundle != null ? bundle.getBundle("YouTubePlayerFragment.KEY_PLAYER_VIEW_STATE") : null;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A new view is built each time the fragment's view is created, and it is released in
        // onDestroyView.
        this.playerView = new EmbeddedPlayerView(getActivity(), this.requests);
        initializePlayer();
        return this.playerView;
    }

    @Override
    public final void onDestroy() {
        if (this.playerView != null) {
            Activity activity = getActivity();
            EmbeddedPlayerView youTubePlayerView = this.playerView;
            // A missing activity counts as finishing; the flag goes to the remote player as 1 or 0
            // and then to release.
            boolean isFinishing = activity == null || activity.isFinishing();
            OwnedValue playerHandle = youTubePlayerView.playerHandle;
            if (playerHandle != null) {
                try {
                    PlayerProxy proxy = (PlayerProxy) (PlayerInterface) playerHandle.value;
                    proxy.getClass();
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        // Each transaction writes the interface descriptor first so the remote
                        // side can check the caller's interface.
                        data.writeInterfaceToken("com.google.android.youtube.player.internal.IEmbeddedPlayer");
                        data.writeInt(isFinishing ? 1 : 0);
                        proxy.remote.transact(37, data, reply, 0);
                        // readException rethrows any exception the remote side reported while
                        // handling the call.
                        reply.readException();
                    } finally {
                        // Both parcels are recycled even when transact or readException throws.
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException e) {
                    // RemoteException is wrapped in the unchecked RemoteCallException because
                    // lifecycle overrides cannot declare it.
                    throw new RemoteCallException(e);
                }
                // Local cleanup runs only after the destroy transaction returns, and only when a
                // handle existed.
                youTubePlayerView.release(isFinishing);
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        // Assumes an attached activity here; release gets its finishing flag before the view
        // reference is dropped.
        this.playerView.release(getActivity().isFinishing());
        this.playerView = null;
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        // Start and resume are sent after the super call, but pause is sent before it. This method
        // and the other lifecycle forwards assume onCreateView has set the view.
        OwnedValue playerHandle = this.playerView.playerHandle;
        if (playerHandle != null) {
            try {
                PlayerProxy proxy = (PlayerProxy) (PlayerInterface) playerHandle.value;
                proxy.getClass();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.youtube.player.internal.IEmbeddedPlayer");
                    proxy.remote.transact(35, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Resume is forwarded only after the fragment itself has resumed.
        super.onResume();
        OwnedValue playerHandle = this.playerView.playerHandle;
        if (playerHandle != null) {
            try {
                PlayerProxy proxy = (PlayerProxy) (PlayerInterface) playerHandle.value;
                proxy.getClass();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.youtube.player.internal.IEmbeddedPlayer");
                    proxy.remote.transact(34, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Bundle state = null;
        EmbeddedPlayerView youTubePlayerView = this.playerView;
        if (youTubePlayerView != null) {
            OwnedValue playerHandle = youTubePlayerView.playerHandle;
            // Before the player is connected, the pending state given at initialization is saved
            // again so it is not lost; once connected, the remote player supplies fresh state.
            if (playerHandle == null) {
                state = youTubePlayerView.pendingState;
            } else {
                try {
                    state = ((PlayerProxy) (PlayerInterface) playerHandle.value).saveState();
                } catch (RemoteException e) {
                    throw new RemoteCallException(e);
                }
            }
        } else {
            // With no view, state restored in onCreate and not yet consumed passes straight
            // through.
            state = this.savedState;
        }
        // A null state is stored as null under the key, and onCreate then restores null.
        bundle.putBundle("YouTubePlayerFragment.KEY_PLAYER_VIEW_STATE", state);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Without a handle there is no remote player to notify, so the event is skipped.
        OwnedValue playerHandle = this.playerView.playerHandle;
        if (playerHandle != null) {
            try {
                PlayerProxy proxy = (PlayerProxy) (PlayerInterface) playerHandle.value;
                proxy.getClass();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.youtube.player.internal.IEmbeddedPlayer");
                    proxy.remote.transact(33, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }
        }
    }

    @Override
    public final void onStop() {
        // Stop is forwarded before super.onStop, as pause is.
        OwnedValue playerHandle = this.playerView.playerHandle;
        if (playerHandle != null) {
            try {
                PlayerProxy proxy = (PlayerProxy) (PlayerInterface) playerHandle.value;
                proxy.getClass();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.youtube.player.internal.IEmbeddedPlayer");
                    proxy.remote.transact(36, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }
        }
        super.onStop();
    }
}
