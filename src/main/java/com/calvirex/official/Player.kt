/*
 * Plays one piece of content full screen, chosen by the launching intent. onCreate reads the
 * intent extras, the stored config and the user data, and wires the gesture, resize, lock, cast
 * and settings controls. It then either asks whether to resume or calls loadSource at once.
 * loadSource turns the source type into an ExoPlayer media source, or hands the link to a worker
 * thread, a stream request, a resolver or a hidden WebView; lists of streams come back through
 * playStreams or onSourcesLoaded into showQualityPicker and playByType. startPlaybackWithSource
 * builds the player and may play a config intro while a muted preloadPlayer waits for
 * promotePreloadedPlayer to swap it in. Picture-in-picture runs through onUserLeaveHint,
 * onPictureInPictureModeChanged and a broadcast receiver.
 */
package com.calvirex.official

import abak.tr.com.boxedverticalseekbar.BoxedVertical
import actions.ActionWrapper
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.app.PendingIntent
import android.app.ProgressDialog
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Icon
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.util.Rational
import android.util.TypedValue
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewConfiguration
import android.view.Window
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import anim.SliderUpdateListener
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.mediarouter.app.MediaRouteButton
import app.config.AppConfig
import app.executor.TaskCallbacks
import com.android.volley.Request
import com.calvirex.official.cast.Casty
import com.calvirex.official.db.resume_content.ResumeContentDatabase
import com.calvirex.official.utils.MonitorActivity
import com.github.vkay94.dtpv.DoubleTapPlayerView
import com.github.vkay94.dtpv.youtube.YouTubeOverlay
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.MimeTypes
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import gestures.GestureTouchListener
import gestures.ViewClickListener
import app.dispatch.ErrorHandler
import app.dispatch.MultiTypeCallback
import model.StreamOption
import network.NetworkManager
import app.status.callback.TypedWrapper
import app.adapter.ApiKeyRequest
import app.adapter.DownloadActionListener
import app.adapter.MultiChoiceClickListener
import resolver.ResolverTask
import app.callbacks.WorkerTask
import app.callbacks.ResponseCallback
import receivers.PlayerReceiver
import com.calvirex.official.db.resume_content.ResumeContent
import java.util.Collections
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.atomic.AtomicInteger

class Player : MonitorActivity(){
    lateinit var playerView: DoubleTapPlayerView
    /**
     * The player attached to playerView. Each startPlaybackWithSource call builds a new one,
     * promotePreloadedPlayer replaces it, and releasePlayer sets it to null, so callers use ?. or
     * check it first.
     */
    @JvmField var exoPlayer: ExoPlayer? = null
    /**
     * Built muted, and only when an intro clip plays. releasePlayer releases it before exoPlayer,
     * and promotePreloadedPlayer sets it to null once it has taken the player over.
     */
    @JvmField
    var preloadPlayer: ExoPlayer? = null   // replaces the intro player once ready
    var resizeIcon: ImageView? = null
    var resizeLabel: TextView? = null
    @JvmField
    var contentId: Int = 0
    /**
     * From the "SourceID" extra. loadSubtitles uses it as the subtitle id only when playback
     * starts from zero.
     */
    var sourceId: Int = 0
    /**
     * The raw "Content_Type" extra. "Movie" and "WebSeries" also pick contentKind and the details
     * endpoint requested in onCreate.
     */
    @JvmField var contentType: String = ""
    /**
     * The "source" extra, which picks the branch taken in loadSource. It must be non-null when
     * onCreate or a resume listener loads it.
     */
    @JvmField var sourceType: String? = null
    @JvmField var streamUrl: String? = ""
    /**
     * Default request properties for every HTTP data source that loadSource and playByType build.
     * onCreate fills it from the live-TV extras, and playByType adds a Referer to this same map.
     */
    val requestHeaders = HashMap<String, String>()
    /**
     * Starts as the WebView default user agent and may be replaced by the live-TV extra. Each HTTP
     * factory here sends it, the intro factory included.
     */
    var userAgent: String? = ""
    @JvmField
    var resumePosition: Long = 0
    @JvmField var introStart: String? = null
    @JvmField var introEnd: String? = null
    @JvmField var skipAvailable: Int = 0
    @JvmField
    var skipButton : Button? = null
    var settingsButton : Button? = null

    /**
     * 1 for "Movie", 2 for "WebSeries", otherwise 0. It is appended to the subtitle URLs, and the
     * value 1 sends a resumed start through the content-id lookup in loadSubtitles.
     */
    var contentKind : Int = 0
    var listContentType : String? = null
    @JvmField
    var currentListPosition : Int = 0
    @JvmField var nextEpisodeAvailable: String? = null
    @JvmField
    var userData : String? = null
    @JvmField
    var userId : Int = 0
    var licenseCode: String? = null
    var sourceIndex: Int = 0
    @JvmField
    var casty: Casty? = null
    @JvmField
    var resumeDatabase : ResumeContentDatabase? = null
    /**
     * Assigned in onCreate after setContentView. startPlaybackWithSource and onResume read
     * "auto_play" from it, so neither may run before that assignment.
     */
    lateinit var settings: TypedWrapper
    @JvmField
    var audioManager : AudioManager? = null
    /**
     * Acquired only in onCreate, with a five-hour timeout, and released in onStop.
     */
    var wakeLock: PowerManager.WakeLock? = null
    val uiRunnable: Runnable = PlayerUpdateTask(this, 1)
    val self : Player = this@Player

    val mainHandler: Handler = Handler(Looper.getMainLooper())
    @JvmField
    val handler: Handler = Handler(Looper.getMainLooper())
    var contentFrame : View? = null
    @JvmField var scraperWebView: WebView? = null

    @JvmField var preloadedSource: MediaSource? = null
    @JvmField
    var playerReady: Boolean? = false
    var retryAttempts = 0

    /**
     * True between onStart and onStop. When PiP closes while this is false,
     * onPictureInPictureModeChanged finishes the screen.
     */
    var started = false
    var paused = false

    // The once-a-second PlayerUpdateTask
    @JvmField val progressUpdater: Runnable = PlayerUpdateTask(this, 0)

    var pendingPosition: Long = 0
    var retryCount : Int = 0

    val mediaList = ArrayList<Any?>()

    // The tap overlay shown while the screen is locked, and the unlock area it brings up
    @JvmField var tapOverlay: View? = null
    @JvmField var skipArea: View? = null
    var youTubeOverlay: YouTubeOverlay? = null
    // Brightness (left) and volume (right) panels with their sliders
    @JvmField var brightnessLayout: ConstraintLayout? = null
    @JvmField var volumeLayout: ConstraintLayout? = null
    @JvmField var brightnessIndicator: BoxedVertical? = null
    @JvmField var volumeIndicator: BoxedVertical? = null
    @JvmField
    var gestureDetector: GestureDetector? = null
    @JvmField
    var scaleDetector: ScaleGestureDetector? = null
    var controlsHidden = false
    @JvmField
    var controllerLocked = false
    var dragStartY = -1f
    var dragStartX = -1f
    var dragStartVolume = -1
    var dragStartBrightness = -1

    @JvmField
    var screenHeight = 0f
    @JvmField
    var touchSlop = 0

    //PIP Mode
    var pipReceiver: PlayerReceiver? = null
    var receiverRegistered = false
    /**
     * True from the moment onUserLeaveHint requests PiP until onPictureInPictureModeChanged runs
     * or the request throws. onPause does not pause playback while it is set.
     */
    var pipTransitioning = false
    /**
     * Nullable, so every check compares it with == true. exitPlayer, onBackPressed and the PiP
     * exit path set it before releasing the player.
     */
    @JvmField var exitRequested: Boolean? = false

    /**
     * Order matters here. Window features and flags are set before setContentView, the views are
     * looked up after it, and loadingDialog, settings and userAgent are all assigned before any
     * path that can reach loadSource.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )

        // On Android P and later, content may extend into the short-edge display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        // When the app config enables it, FLAG_SECURE blocks screenshots and keeps the window off
        // non-secure displays.
        if (AppConfig.flagSecure) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Landscape in either direction, following the sensor. The timeout on the partial wake
        // lock ends it even if onStop never runs.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        wakeLock = (getSystemService(Context.POWER_SERVICE) as PowerManager)
           .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Player:No Sleep")
        wakeLock!!.acquire(5*60*60*1000L /*5 hours*/)
        // Reads PowerManager's hidden BRIGHTNESS_ON field; the value is not used
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager?
        if (powerManager != null) {
            for (field in powerManager.javaClass.declaredFields) {
                if (field.name == "BRIGHTNESS_ON") {
                    field.isAccessible = true
                    try {
                        field.get(powerManager) as Int
                    } catch (e: IllegalAccessException) {
                    }
                    break
                }
            }
        }
        // The Config preference must hold a JSON object with a license_code string. Gson returns
        // null for a missing preference, and the .get call that follows then throws.
        val config = Gson().fromJson(
            getSharedPreferences("SharedPreferences", MODE_PRIVATE).getString("Config", null),
            JsonObject::class.java
        )
        licenseCode = config.get("license_code").asString
        val prefs = getSharedPreferences("SharedPreferences", MODE_PRIVATE)
        // userId stays 0 when no UserData is stored. When it is stored, it must be a JSON object
        // with an integer ID.
        if (prefs.getString("UserData", null) != null) {
            userData = prefs.getString("UserData", null)
            userId = Gson().fromJson(userData, JsonObject::class.java).get("ID").asInt
        }
        // Replaces the companion's shared dialog with one made by this screen. onDestroy dismisses
        // it only if it still belongs to this screen.
        loadingDialog = ProgressDialog(this)
        loadingDialog.setMessage("Please Wait!")
        loadingDialog.setCancelable(false)

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.black))
        // This assignment replaces the whole visibility bitmask. It is replaced again near the end
        // of onCreate and in onResume.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN

        setContentView(R.layout.activity_player)
        settings = TypedWrapper(this, 21)
        userAgent = WebSettings.getDefaultUserAgent(self)

        playerView = findViewById(R.id.player_view)
        contentFrame = playerView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_content_frame)

        scaleDetector = ScaleGestureDetector(this, PlayerScaleListener(this))

        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager?
        audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

        screenHeight = resources.displayMetrics.heightPixels.toFloat()

        playerView.post(PlayerHideRunnable(this, 0))

        gestureDetector = GestureDetector(this, TouchDownGestureListener())

        touchSlop = ViewConfiguration.get(this).scaledTouchSlop

        brightnessLayout = findViewById(R.id.left_control)
        volumeLayout = findViewById(R.id.right_control)
        brightnessIndicator = findViewById(R.id.left_vertical_seekbar)
        volumeIndicator = findViewById(R.id.right_vertical_seekbar)
        countdownText = findViewById(R.id.next_episode_countdown)


        playerView.setOnTouchListener(PlayerTouchListener(this))

        tapOverlay = findViewById<View>(R.id.overlayView)

        // skipArea (controls overlay, transparent)
        skipArea = findViewById<View>(R.id.skip_area)

        // Taps on the overlay and the skip area share one handler and hide task
        val tapHandler = Handler()
        val hideRunnable = PlayerHideRunnable(this, 1)
        val tapDetector = GestureDetector(this, PlayerTapListener(this, tapHandler, hideRunnable))
        tapOverlay!!.setOnTouchListener(GestureTouchListener(tapDetector, 1))
        skipArea!!.setOnClickListener(MultiClickListener(this, tapHandler, hideRunnable, 1))

        //Click  center_area
        val centerArea = playerView.findViewById<View>(R.id.center_area)
        // center_area may be missing from the controller layout, so its listener is attached only
        // when the view is found.
        if (centerArea != null) {
            centerArea.setOnClickListener(PlayerClickListener(self, 3))
        }

        // The overlay must exist. startPlaybackWithSource and promotePreloadedPlayer both attach
        // players to it through !!.
        youTubeOverlay = findViewById(R.id.youtube_overlay)
        youTubeOverlay!!.performListener(ActionWrapper(self, 16))

        val intent = intent
        // The launching intent must carry extras. "source" must be non-null too, since loadSource
        // receives sourceType!!.
        contentId = intent.getExtras()!!.getInt("contentID")
        sourceId = intent.getExtras()!!.getInt("SourceID")
        val videoName = intent.getExtras()!!.getString("name")
        sourceType = intent.getExtras()!!.getString("source")
        streamUrl = intent.extras!!.getString("url")

        // contentKind stays 0 for any other value and for a missing Content_Type.
        if(intent.getExtras()!!.getString("Content_Type") != null){
            contentType = intent.extras!!.getString("Content_Type")!!
            if(contentType == "Movie"){
                contentKind = 1
            }else if(contentType == "WebSeries"){
                contentKind = 2
            }
        }

        casty = Casty.create(this)
            .withMiniController()
        val mediaRouteButton = playerView.findViewById<MediaRouteButton>(R.id.media_route_button)
        casty!!.setUpMediaRouteButton(mediaRouteButton)
        // The connect listener gets the URL as read here; it does not see later changes to
        // streamUrl.
        casty!!.setOnConnectChangeListener(CastConnectListener(this, streamUrl));


        // In loadSource, a null DrmUuid, or any name other than WIDEVINE, PLAYREADY or CLEARKEY,
        // leaves C.UUID_NIL.
        drmUuid = intent.extras!!.getString("DrmUuid")
        drmLicenseUri = intent.extras!!.getString("DrmLicenseUri")
        resumeDatabase = ResumeContentDatabase.getInstance(this.applicationContext);
        // A missing "position" extra reads as 0, which counts as a fresh start.
        resumePosition = intent.extras!!.getLong("position")

        //Movie Name
        val videoNameTxt: TextView = playerView.findViewById<TextView>(R.id.video_name)
        val movieYearTxt: TextView = playerView.findViewById<TextView>(R.id.movie_year)
        // Both details requests get the title and year views, the fallback name and the intent.
        // They differ only in endpoint and in the trailing constants passed to the callback and to
        // the request.
        if (contentType == "Movie") {
            NetworkManager.getRequestQueue(self).add(ApiKeyRequest(Request.Method.GET, AppConfig.apiUrl.toString() + "getMovieDetails/" +contentId, ApiResponseCallback(self, videoNameTxt,movieYearTxt,videoName,streamUrl, intent, 0), ErrorHandler(16), 27))
        } else if (contentType == "WebSeries") {
            NetworkManager.getRequestQueue(self).add(ApiKeyRequest(Request.Method.GET, AppConfig.apiUrl.toString() + "getWebSeriesDetails/" +contentId,  ApiResponseCallback(self, videoNameTxt,movieYearTxt,videoName,streamUrl, intent, 1), ErrorHandler(16), 28))
        }

        // This local Int shadows the String field contentType. Only the value 3 shows the guide
        // button and applies the live-TV user agent and headers; any other value hides the button.
        val contentType: Int = intent.getExtras()!!.getInt("content_type")
        val epgButton = playerView.findViewById<ImageView>(R.id.livetv_guide_button)
        if (contentType == 3) {
            epgButton.visibility = View.VISIBLE
            //Request Header
            requestHeaders.clear()
            //User-Agent
            if (!Objects.equals(intent.getExtras()!!.getString("userAgentLiveTV"), "")) {
                userAgent = intent.getExtras()!!.getString("userAgentLiveTV")
            } else {
                userAgent = WebSettings.getDefaultUserAgent(this)
            }
            //Referer
            if (!Objects.equals(intent.getExtras()!!.getString("refererTV"), "")) {
                requestHeaders.put("Referer", intent.getExtras()!!.getString("refererTV"))
            }
            //Cookie
            if (!Objects.equals(intent.getExtras()!!.getString("cookieTV"), "")) {
                requestHeaders.put("Cookie", intent.getExtras()!!.getString("cookieTV"))
            }
            //Headers
            if (!Objects.equals(intent.getExtras()!!.getString("headersTV"), "")) {
                // Each element is an object whose "header" string is split at its first colon.
                // "X-Token: abc" becomes key "X-Token" with value " abc", leading space kept. An
                // entry without a colon is skipped, and a later duplicate key overwrites an
                // earlier one.
                val headersTV: JsonArray =
                    Gson().fromJson(intent.getExtras()!!.getString("headersTV"), JsonArray::class.java)
                for (item in headersTV) {
                    val sp: Array<String> =
                        item.getAsJsonObject().get("header").asString.split(":".toRegex(), limit = 2).toTypedArray()
                    if (sp.size == 2) {
                        requestHeaders.put(sp[0], sp[1])
                    }
                }
            }
        } else {
            epgButton.visibility = View.GONE
        }
        //Skip Intro
        skipAvailable = intent.getExtras()!!.getInt("skip_available")
        introStart = intent.getExtras()!!.getString("intro_start")
        introEnd = intent.getExtras()!!.getString("intro_end")

        // The three list extras are read together whenever any one of them is present.
        if(intent.getExtras()!!.getString("Content_Type") != null || intent.getExtras()!!.getString("Current_List_Position") != null || intent.getExtras()!!.getString("Next_Ep_Avilable") != null){
            listContentType = intent.getExtras()!!.getString("Content_Type")
            currentListPosition = intent.getExtras()!!.getInt("Current_List_Position")
            nextEpisodeAvailable = intent.getExtras()!!.getString("Next_Ep_Avilable")
        }

        // A fresh start with a stored position asks first. "Start Over" is the positive button and
        // "Resume" the negative, and loading is left to their listeners; in every other case
        // loadSource runs now.
        if (resumePosition == 0L) {

            // The DAO is queried on the calling thread, and a stored 0 counts as nothing to
            // resume.
            if (resumeDatabase!!.resumeDAO().getResumePosition(contentId) != 0L) {
                val dialog = AlertDialog.Builder(this@Player).create()
                dialog.setTitle("Resume!")
                dialog.setMessage("Do You Want to Resume From Where You Left?")
                dialog.setCancelable(false)
                dialog.setButton(
                    AlertDialog.BUTTON_POSITIVE, "Start Over",
                    MultiChoiceClickListener(self,streamUrl, 1)
                )
                dialog.setButton(
                    AlertDialog.BUTTON_NEGATIVE, "Resume",
                    DownloadActionListener(self,streamUrl,movieYearTxt, 3)
                )
                dialog.show()

            } else {
                loadSource(sourceType!!, streamUrl,drmUuid, drmLicenseUri)
            }

        } else {

            loadSource(sourceType!!, streamUrl,drmUuid, drmLicenseUri)

        }

        resizeIcon = playerView.findViewById<View>(R.id.resize_icon) as ImageView
        resizeLabel = playerView.findViewById<View>(R.id.resize_label) as TextView
        resizeIcon!!.setOnClickListener(PlayerClickListener(self, 0))
        // Brings the icon, label and subtitle padding in line with the view's initial resize mode.
        applyResizeMode(playerView.resizeMode)

        val ivFullscreen: ImageView = playerView.findViewById<ImageView>(R.id.fullscreen_icon)
        ivFullscreen.setOnClickListener(PlayerClickListener(self, 1))

        //Lock
        val btnLock = playerView.findViewById<View>(R.id.exo_lock)
        // The lock button may be missing from the layout, hence the safe call.
        btnLock?.setOnClickListener(
           ViewClickListener(ivFullscreen,6))

        val ivBackMain: View = playerView.findViewById(R.id.exo_back_main)
        ivBackMain.setOnClickListener(PlayerClickListener2(this,1))

        skipButton = playerView.findViewById<Button>(R.id.skip_intro)

        skipButton!!.setOnClickListener(PlayerClickListener2(this,0))

        // Starts the periodic updates. exitPlayer, onBackPressed, the PiP exit path and onDestroy
        // remove this same Runnable so it does not keep running after finish.
        handler.post(progressUpdater)

        // Immersive sticky replaces the earlier flags, so the navigation bar only shows briefly
        // after a swipe.
        window.getDecorView().systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        //Setting Button
        settingsButton = playerView.findViewById<Button>(R.id.player_settings)

        settingsButton!!.setOnClickListener(PlayerClickListener(self,2))

    }

    /**
     * The common exit for loadSource, showQualityPicker, playByType and onLoadFailed. It hides the
     * shared dialog, then takes the same release steps as onBackPressed.
     */
    fun exitPlayer() {

        loadingDialog.hide()
        // exitRequested is set before release so that onPause and onUserLeaveHint skip pausing and
        // PiP while finishing. Removing the callback keeps it from staying queued on handler
        // after finish.
        exitRequested = true
        releasePlayer()
        handler.removeCallbacks(progressUpdater)
        finish()
    }

    /**
     * Does not call super. finish() closes the screen after the same release steps as exitPlayer,
     * but the loading dialog is not hidden here.
     */
    override fun onBackPressed() {
        exitRequested = true
        releasePlayer()
        handler.removeCallbacks(progressUpdater)
        finish()
    }

    /**
     * Builds one HTTP data-source factory with the current userAgent and requestHeaders, 8-second
     * connect and read timeouts, and cross-protocol redirects, then branches on source. Format
     * names match case-insensitively and host names exactly: "M3U8" plays as HLS, while "youtube"
     * matches no branch and, not being "Streamwish", ends in exitPlayer.
     */
    fun loadSource(source: String, url: String?, drmUUID: String?, drmLicenseUrl: String?) {
        val httpDefault = DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setKeepPostFor302Redirects(true)
                .setAllowCrossProtocolRedirects(true)
                .setConnectTimeoutMs(8000)
                .setReadTimeoutMs(8000)
                .setDefaultRequestProperties(requestHeaders)
        // DefaultDataSource hands http and https URIs to the factory above and also serves local
        // schemes such as file and content.
        val dataSourceFactory = DefaultDataSource.Factory(self, httpDefault)
        // Only the m3u8 and dash branches attach this DRM configuration with drmLicenseUrl; the
        // progressive branches ignore it.
        var drmScheme = C.UUID_NIL
        if (drmUUID != null) {
            if (drmUUID == "WIDEVINE") {
                drmScheme = C.WIDEVINE_UUID
            } else if (drmUUID == "PLAYREADY") {
                drmScheme = C.PLAYREADY_UUID
            } else if (drmUUID == "CLEARKEY") {
                drmScheme = C.CLEARKEY_UUID
            }
        }
        if (source.equals("m3u8", ignoreCase = true)) {
            val mediaItem = MediaItem.Builder()
                    .setMimeType(MimeTypes.APPLICATION_M3U8)
                    .setUri(url)
                    .setDrmConfiguration(MediaItem.DrmConfiguration.Builder(drmScheme).setLicenseUri(drmLicenseUrl).build())
                    .build()
            // Chunkless preparation lets HLS prepare from the playlist alone when the playlist
            // declares enough format information.
            val hlsFactory = HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true)
            startPlaybackWithSource(hlsFactory.createMediaSource(mediaItem))
        } else if (source.equals("dash", ignoreCase = true)) {
            val mediaItem = MediaItem.Builder()
                    .setMimeType(MimeTypes.APPLICATION_MPD)
                    .setUri(url)
                    .setDrmConfiguration(MediaItem.DrmConfiguration.Builder(drmScheme).setLicenseUri(drmLicenseUrl).build())
                    .build()
            startPlaybackWithSource(DashMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem))
        } else if (source.equals("mp4", ignoreCase = true)) {
            val mediaItem = MediaItem.Builder()
                    .setMimeType(MimeTypes.APPLICATION_MP4)
                    .setUri(url)
                    .build()
            startPlaybackWithSource(ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem))
        } else if (source.equals("mkv", ignoreCase = true)) {
            val mediaItem = MediaItem.Builder()
                    .setMimeType("application/x-matroska")
                    .setUri(url)
                    .build()
            startPlaybackWithSource(ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem))
        } else if (source == "Youtube") {
            // The link is worked on by a new thread, and the outcome arrives through the
            // TaskCallbacks built on this activity.
            loadingDialog.show()
            val callback = TaskCallbacks(this, 12)
            Thread(WorkerTask(url, callback, 15)).start()
        } else if (source == "Torrent") {
            exitPlayer()
        } else if (source == "YoutubeLive") {
            loadingDialog.show()
            // The live request carries the data-source factory to its ResponseCallback, so a
            // stream it returns uses the same user agent and headers.
            NetworkManager.getRequestQueue(this).add(StreamRequest(AppConfig.apiUrl.toString() + "getYoutubeStream", ResponseCallback(this, dataSourceFactory, 10), PlayerMediaSourceCallback(this, 0), url, 5))
        } else if (source != "Dailymotion" && source != "DoodStream" && source != "Dropbox" && source != "Fembed"
            && source != "Facebook" && source != "GogoAnime" && source != "GoogleDrive"
            && source != "MediaShore" && source != "MixDrop" && source != "Onedrive" && source != "OKru"
            && source != "StreamTape" && source != "Twitter" && source != "Voesx" && source != "VK"
            && source != "Voot" && source != "Vudeo" && source != "Vimeo" && source != "Yandex"
            && source != "vidtube") {
            // Sources outside the listed host names arrive here. Only "Streamwish" is handled; any
            // other name exits.
            if (source == "Streamwish") {
                // Streamwish pages are opened in an offscreen WebView
                loadingDialog.show()
                scraperWebView = WebView(self)
                scraperWebView!!.webViewClient = StreamWebViewClient(this, 2)
                scraperWebView!!.settings.userAgentString = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/110.0.0.0 Safari/537.36"
                scraperWebView!!.settings.javaScriptEnabled = true
                scraperWebView!!.settings.javaScriptCanOpenWindowsAutomatically = true
                scraperWebView!!.settings.domStorageEnabled = true
                // url must be non-null for this branch.
                scraperWebView!!.loadUrl(url!!)
            } else {
                exitPlayer()
            }
        } else {
            // Hosts whose links go through the link resolver
            loadingDialog.show()
            ResolverTask(self, licenseCode, AppConfig.resolverUrl, AppConfig.resolverKey, ResolverTask(this, source, url, 23, false))
        }
    }

    @JvmField
    var trackSelector: DefaultTrackSelector? = null;

    /**
     * Builds a fresh player and wires it to playerView and the double-tap overlay. It then either
     * plays the config intro and defers the main source, or passes the main source on at once. In
     * both cases the main source goes through loadSubtitles with a PlayerMediaSourceCallback,
     * whose second argument differs between the two paths.
     */
    fun startPlaybackWithSource(source: BaseMediaSource) {
        var introUrl: String? = null
        // The intro clip is only considered for a fresh start. Any failure reading the config
        // leaves introUrl null, and the main source then plays directly.
        if (resumePosition == 0L) {
            try {
                val sharedPref = getSharedPreferences("SharedPreferences", MODE_PRIVATE)
                val configJson = sharedPref.getString("Config", null)
                val config = Gson().fromJson(
                    configJson,
                    JsonObject::class.java
                )
                // config["player_intro"] must be present. A missing key gives Kotlin null, which
                // is not JsonNull, so asString throws into the catch below and no intro plays.
                if (config["player_intro"] !is JsonNull) {
                    val intro = config["player_intro"].asString
                    if (!intro.isEmpty()) introUrl = intro
                }
            } catch (e: Exception) {
            }
        }
        val hasIntro = introUrl != null
        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        trackSelector = DefaultTrackSelector(this, trackSelectionFactory)
        exoPlayer = ExoPlayer.Builder(self)
                .setRenderersFactory(
                    DefaultRenderersFactory(self.applicationContext)
                        .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                        .setEnableDecoderFallback(true)
                )
                .setTrackSelector(this.trackSelector!!)
                .setSeekForwardIncrementMs(10000)
                .setSeekBackIncrementMs(10000)
                .build()
        exoPlayer?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
        exoPlayer?.volume = 1F
        youTubeOverlay!!.player(exoPlayer!!)
        playerView.player = exoPlayer
        playerView.keepScreenOn = true

        // Embedded styles and sizes are ignored, so subtitles show as 20sp bold white text with a
        // black drop shadow on a transparent background, raised 0.1 of the height from the bottom.
        // applyResizeMode later changes that fraction for zoom.
        val subtitleView = playerView.subtitleView
        if (subtitleView != null) {
            subtitleView.setApplyEmbeddedStyles(false)
            subtitleView.setApplyEmbeddedFontSizes(false)
            subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, 20F)
            subtitleView.setStyle(CaptionStyleCompat(Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW, Color.BLACK, Typeface.DEFAULT_BOLD))
            subtitleView.setBottomPaddingFraction(0.1F)
        }
        // speedOptions and speedValues are index-aligned, with eleven entries each.
        val speedOptions = arrayOf("0.5x", "0.75x", "1.0x", "1.25x",
            "1.5x", "1.75x", "2.0x", "2.5x", "3.0x", "3.5x", "4.0x")
        val speedValues  = floatArrayOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f, 2.5f, 3.0f, 3.5f, 4.0f)
        // One-element arrays act as mutable boxes, so the listener's changes carry over from one
        // tap to the next.
        val speedIdx     = intArrayOf(2)   // default: 1.0x (index 2)
        val firstTap     = intArrayOf(2)
        val speedListener = ActionClickListener(self, speedOptions, speedIdx, firstTap, speedValues,1)
        // Both speed buttons share one listener, and with it one current speed; either button may
        // be missing.
        playerView.findViewById<View>(R.id.exo_speed)?.setOnClickListener(speedListener)
        playerView.findViewById<View>(R.id.bottom_speed)?.setOnClickListener(speedListener)

        // The intro plays on exoPlayer with the controller hidden, and it starts by itself only
        // when auto_play is on.
        if (hasIntro) {
            val uriParsed = Uri.parse(introUrl)
            val mediaItem = MediaItem.fromUri(uriParsed)
            // The intro has its own HTTP factory with only the user agent and cross-protocol
            // redirects; requestHeaders and the 8-second timeouts are not applied to it.
            val dataSourceFactory: com.google.android.exoplayer2.upstream.DataSource.Factory = DefaultDataSource.Factory(
                    self,
                    DefaultHttpDataSource.Factory()
                        .setUserAgent(userAgent)
                        .setAllowCrossProtocolRedirects(true)
                )
            val videoSource: MediaSource =
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
            playerView.hideController()
            exoPlayer?.setMediaSource(videoSource)
            exoPlayer?.prepare()

            exoPlayer?.playWhenReady = settings.getBoolean("auto_play")

            val plBuilder = ExoPlayer.Builder(self)
                    .setRenderersFactory(
                        DefaultRenderersFactory(self.applicationContext)
                            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                            .setEnableDecoderFallback(true)
                    )
            // Built without a track selector of its own and muted here. promotePreloadedPlayer
            // sets its volume back to 1 when it takes over.
            preloadPlayer = plBuilder.build()
            preloadPlayer!!.volume = 0.0f
            loadSubtitles(source, PlayerMediaSourceCallback(self, 1))
            // The listener depends on the path: PlayerEventListener when an intro plays,
            // PlayerEventForwarder otherwise.
            exoPlayer?.addListener(PlayerEventListener(self))

        } else {
            loadSubtitles(source, PlayerMediaSourceCallback(self, 2))
            exoPlayer?.addListener(PlayerEventForwarder(self))
        }


    }

    /**
     * Chooses the id for the subtitle URL in one of three ways and hands the URL, the callback and
     * the source to PlaybackSourceConsumer. A fresh start uses sourceId, so sourceId 42 with
     * contentKind 2 gives apiUrl + "getsubtitle/42/2". A resumed movie first requests the id from
     * getcontentidfromurl. Any other resumed start uses contentId.
     */
    fun loadSubtitles(source: BaseMediaSource, callback: PlayerMediaSourceCallback) {
        // Holds the id so that MultiTypeCallback can set it after this method has returned.
        val cid = AtomicInteger();
        val consumer = PlaybackSourceConsumer(self, callback, source);
        if(resumePosition == 0L) {
            cid.set(sourceId);
            consumer.accept(AppConfig.apiUrl.toString() + "getsubtitle/" + cid.get() + "/" + contentKind);
        } else if(resumePosition != 0L && contentKind == 1) {

            NetworkManager.getRequestQueue(self).add(AppRequest(self, AppConfig.apiUrl.toString() + "getcontentidfromurl/" + contentId + "/" + contentKind , MultiTypeCallback(self, cid, consumer, 3), SourceReadyListener(callback, source, 0), 1))
        } else {
            cid.set(contentId);
            consumer.accept(AppConfig.apiUrl.toString() + "getsubtitle/" + cid.get() + "/" + contentKind);
        }
    }

    @JvmField var drmUuid: String? = ""
    @JvmField var drmLicenseUri: String? = ""

    var contentTypeEnum: Int = 0



    /**
     * An empty list exits and a single option plays at once with no dialog. Two or more options
     * open a non-cancelable list of labels, in list order, and the pick goes to
     * MultiChoiceClickListener; the loading dialog is hidden before the list appears.
     */
    fun showQualityPicker(list: ArrayList<StreamOption>) {
        if (list.isEmpty()) {
            exitPlayer()
            return
        }
        if (list.size == 1) {
            val type = list[0].type
            val url = list[0].url
            val referer = list[0].referer
            // The single option's referer must be non-null; an empty string adds no header.
            playByType(type, url, referer)
            loadingDialog.hide()
            return
        }
        val items: Array<CharSequence?> = arrayOfNulls<CharSequence>(list.size)
        for (i in list.indices) items[i] = list[i].label
        val builder: AlertDialog.Builder =
                AlertDialog.Builder(self)
                        .setTitle("Quality!")
                        .setCancelable(false)
                        .setItems(
                            items,
                            MultiChoiceClickListener(self, list, 2)
                        )
                        .setPositiveButton("Close", ActionClickListener3(self, 1))
        loadingDialog.hide()
        builder.show()
    }

    /**
     * headers is the same map object as requestHeaders, so a Referer set here stays for later
     * loads on this screen. Unlike loadSource, the HTTP factory is used directly, without a
     * DefaultDataSource wrapper or a DRM configuration. A type other than the five handled here
     * does nothing.
     */
    fun playByType(type: String, url: String?, referer: String) {
        val headers = requestHeaders
        if (referer != "") headers["Referer"] = referer
        val httpDefault = DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setKeepPostFor302Redirects(true)
                .setAllowCrossProtocolRedirects(true)
                .setConnectTimeoutMs(8000)
                .setReadTimeoutMs(8000)
                .setDefaultRequestProperties(headers)
        if (type.equals("m3u8", ignoreCase = true)) {
            val mediaItem = MediaItem.Builder()
                    .setMimeType(MimeTypes.APPLICATION_M3U8)
                    .setUri(url)
                    .build()
            val hlsFactory = HlsMediaSource.Factory(httpDefault).setAllowChunklessPreparation(true)
            val videoSource = hlsFactory.createMediaSource(mediaItem)
            startPlaybackWithSource(videoSource)
        } else if (type.equals("dash", ignoreCase = true)) {
            val mediaItem = MediaItem.Builder()
                    .setMimeType(MimeTypes.APPLICATION_MPD)
                    .setUri(url)
                    .build()
            val dashFactory = DashMediaSource.Factory(httpDefault)
            val videoSource = dashFactory.createMediaSource(mediaItem)
            startPlaybackWithSource(videoSource)
        } else if (type.equals("mp4", ignoreCase = true)) {
            val mediaItem = MediaItem.Builder()
                    .setMimeType(MimeTypes.APPLICATION_MP4)
                    .setUri(url)
                    .build()
            val progFactory = ProgressiveMediaSource.Factory(httpDefault)
            val videoSource = progFactory.createMediaSource(mediaItem)
            startPlaybackWithSource(videoSource)
        } else if (type.equals("mkv", ignoreCase = true)) {
            val mediaItem = MediaItem.Builder()
                    .setMimeType("application/x-matroska")
                    .setUri(url)
                    .build()
            val progFactory = ProgressiveMediaSource.Factory(httpDefault)
            val videoSource = progFactory.createMediaSource(mediaItem)
            startPlaybackWithSource(videoSource)
        } else if (type.equals("Embed", ignoreCase = true)) {
            // Ends this player, then starts EmbedPlayer with only the URL. finish is called both
            // inside exitPlayer and on the next line.
            exitPlayer()
            finish()
            val embed = Intent(self, EmbedPlayer::class.java)
            embed.putExtra("url", url)
            self.startActivity(embed)
        }
    }

    /**
     * Registers only once, guarded by receiverRegistered. The three actions match the intents
     * built in buildPipActions. On Android 13 and later registration goes through
     * MediaCompatHelper; on earlier versions it calls registerReceiver directly.
     */
    fun registerPipReceiver() {
        if (receiverRegistered) return
        pipReceiver = PlayerReceiver(this, 5)
        val filter = IntentFilter()
        filter.addAction("com.calvirex.official.pip.REWIND")
        filter.addAction("com.calvirex.official.pip.PLAY_PAUSE")
        filter.addAction("com.calvirex.official.pip.FORWARD")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            MediaCompatHelper.registerPlayerReceiver(this, pipReceiver!!, filter)
        } else {
            registerReceiver(pipReceiver, filter)
        }
        receiverRegistered = true
    }

    /**
     * Releases the preload player first, then the main one, and nulls each field, so a second call
     * does nothing. The main player's surface is cleared and playback stopped before release.
     */
    fun releasePlayer() {
        val pl = preloadPlayer
        if (pl != null) {
            pl.release()
            preloadPlayer = null
        }
        val p = exoPlayer
        if (p != null) {
            p.clearVideoSurface()
            p.stop()
            p.release()
            exoPlayer = null
        }
    }

    /**
     * Does nothing until playerView is set. The icon, label and subtitle padding change only when
     * both resize views exist. Zoom lifts subtitles to 0.18 of the height, the other modes use
     * 0.1, and an unknown mode shows as BestFit.
     */
    fun applyResizeMode(mode: Int) {
        if (!::playerView.isInitialized) return
        playerView.resizeMode = mode
        val icon = resizeIcon
        if (icon != null && resizeLabel != null) {
            if (mode == AspectRatioFrameLayout.RESIZE_MODE_ZOOM) {
                icon.setImageDrawable(getDrawable(R.drawable.ic_resize_zoom))
                resizeLabel!!.text = "FullScreen"
                playerView.subtitleView?.setBottomPaddingFraction(0.18F)
            } else if (mode == AspectRatioFrameLayout.RESIZE_MODE_FIT) {
                icon.setImageDrawable(getDrawable(R.drawable.ic_best_fit))
                resizeLabel!!.text = "BestFit"
                playerView.subtitleView?.setBottomPaddingFraction(0.1F)
            } else if (mode == AspectRatioFrameLayout.RESIZE_MODE_FILL) {
                icon.setImageDrawable(getDrawable(R.drawable.ic_resize_zoom_fill))
                resizeLabel!!.text = "FitScreen"
                playerView.subtitleView?.setBottomPaddingFraction(0.1F)
            } else {
                icon.setImageDrawable(getDrawable(R.drawable.ic_best_fit))
                resizeLabel!!.text = "BestFit"
                playerView.subtitleView?.setBottomPaddingFraction(0.1F)
            }
        }
    }

    /**
     * Steps around the ring FILL, ZOOM, FIT; a current mode not in the ring counts as FIT (index
     * 2). Direction is reduced to its sign and times is clamped to 1..2. From ZOOM (index 1) with
     * direction -1 and times 5, the two steps give 0 and then 2, ending at FIT.
     */
    fun cycleResizeMode(direction: Int, times: Int) {
        if (!::playerView.isInitialized) return
        val modes = intArrayOf(
            AspectRatioFrameLayout.RESIZE_MODE_FILL,
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM,
            AspectRatioFrameLayout.RESIZE_MODE_FIT
        )
        val current = playerView.resizeMode
        var idx = 2
        for (i in modes.indices) {
            if (modes[i] == current) {
                idx = i
                break
            }
        }
        val dir = if (direction >= 0) 1 else -1
        for (i in 0 until Math.max(1, Math.min(2, times))) {
            idx = (idx + dir + modes.size) % modes.size
        }
        applyResizeMode(modes[idx])
    }

    /**
     * Acts only while already in PiP, on Android O or later, with the PiP feature present. It
     * rebuilds the actions so the play/pause button matches the player, and any failure is
     * ignored.
     */
    fun updatePipParams() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
            !packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) ||
            Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !isInPictureInPictureMode
        ) return
        try {
            MediaCompatHelper.noOp()
            setPictureInPictureParams(
                MediaCompatHelper.newPictureInPictureBuilder()
                    .setAspectRatio(Rational(16, 9))
                    .setActions(buildPipActions())
                    .build()
            )
        } catch (ignored: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
        started = true
    }

    override fun onStop() {
        super.onStop()
        started = false
        try {
            // release throws if the lock is no longer held, for example after its timeout has
            // passed; that throw is ignored. onStart does not acquire the lock again.
            wakeLock?.release()
        } catch (ignored: Throwable) {
        }

    }

    /**
     * Enters PiP when the user leaves the screen. It does nothing during an exit, on devices
     * without PiP, or when there is no player or the player is idle or ended.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (exitRequested == true) {
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) return

        val p = exoPlayer
        if (p == null ||
            p.playbackState == com.google.android.exoplayer2.Player.STATE_IDLE ||
            p.playbackState == com.google.android.exoplayer2.Player.STATE_ENDED
        ) {
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                registerPipReceiver()
                MediaCompatHelper.noOp()
                val params = MediaCompatHelper.newPictureInPictureBuilder()
                    .setAspectRatio(Rational(16, 9))
                    .setActions(buildPipActions())
                    .build()
                // Set before the request so that the onPause that follows does not pause playback.
                pipTransitioning = true
                MediaCompatHelper.enterPipMode(this, params)
            } catch (ignored: Exception) {
                pipTransitioning = false
            }
        }
    }

    /**
     * On entering PiP: the controller is hidden, a paused player is resumed and the actions are
     * refreshed. On leaving: the controller comes back unless it is locked and the receiver is
     * dropped; if the activity is already stopped, the player is released and the screen finishes.
     */
    override fun onPictureInPictureModeChanged(isInPip: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPip, newConfig)
        pipTransitioning = false
        if (isInPip) {


            playerView.useController = false

            if (exoPlayer != null && !exoPlayer!!.isPlaying) {
                exoPlayer?.play()
            }
            updatePipParams()
        } else {
            // Exiting PIP → re-enable ExoPlayer controller unless locked

            if (!controllerLocked) playerView.useController = true
            if (receiverRegistered && pipReceiver != null) {
                try {
                    unregisterReceiver(pipReceiver)
                } catch (ignored: Exception) {
                }
                receiverRegistered = false
            }
            if (!started) {
                exitRequested = true
                releasePlayer()
                handler.removeCallbacks(progressUpdater)
                finish()
            } else if (isFinishing) {
                exitRequested = true
                releasePlayer()
                handler.removeCallbacks(progressUpdater)
            }
        }
    }

    /**
     * Does nothing more while in PiP. Otherwise playback resumes only when auto_play is on.
     */
    override fun onResume() {
        super.onResume()
        window.getDecorView().systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode) return
        if (exoPlayer != null && settings.getBoolean("auto_play")) {
            exoPlayer?.playWhenReady = true
        }
    }

    override fun onPause() {
        super.onPause()
        // Don't pause while user is actively leaving (PiP in progress) —
        // onUserLeaveHint already handles the enter-PiP path.
        val isPip = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode
        if (exitRequested == true || isPip || pipTransitioning) return
        if (exoPlayer != null) exoPlayer?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (receiverRegistered && pipReceiver != null) {
            try {
                unregisterReceiver(pipReceiver)
            } catch (ignored: Exception) {
            }
            receiverRegistered = false
        }
        // A destroy that came neither through exitPlayer nor back (the system, a task removal)
        // releases the same: players, the queued update, the hidden WebView and this screen's dialog.
        releasePlayer()
        handler.removeCallbacks(progressUpdater)
        scraperWebView?.destroy()
        // The dialog is shared by every Player; only the one this screen made is dismissed.
        if ((loadingDialog.context as? android.content.ContextWrapper)?.baseContext === this) loadingDialog.dismiss()
    }

    /**
     * Builds the rewind, play/pause and forward actions in that order. Each is a broadcast
     * PendingIntent limited to this package, with its own action and request code (1, 2, 3). The
     * play/pause icon and title reflect isPlaying at build time, so the list must be rebuilt, as
     * updatePipParams does, after the state changes.
     */
    fun buildPipActions(): ArrayList<RemoteAction> {
        val actions = ArrayList<RemoteAction>()
        val rewindIntent = Intent("com.calvirex.official.pip.REWIND").setPackage(packageName)
        // Android 12 and later require an explicit mutability flag on PendingIntents;
        // FLAG_UPDATE_CURRENT refreshes an existing matching intent.
        val rewindPi = PendingIntent.getBroadcast(this, 1, rewindIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        MediaCompatHelper.idle()
        actions.add(MediaCompatHelper.createRewindAction(
            Icon.createWithResource(this, android.R.drawable.ic_media_rew), rewindPi))

        val playing = exoPlayer != null && exoPlayer!!.isPlaying
        val playIcon = if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
        val playTitle = if (playing) "Pause" else "Play"
        val ppIntent = Intent("com.calvirex.official.pip.PLAY_PAUSE").setPackage(packageName)
        val ppPi = PendingIntent.getBroadcast(this, 2, ppIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        MediaCompatHelper.idle()
        actions.add(MediaCompatHelper.createRemoteAction(
            Icon.createWithResource(this, playIcon), playTitle, playTitle, ppPi))

        val fwdIntent = Intent("com.calvirex.official.pip.FORWARD").setPackage(packageName)
        val fwdPi = PendingIntent.getBroadcast(this, 3, fwdIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        MediaCompatHelper.idle()
        actions.add(MediaCompatHelper.createForwardAction(
            Icon.createWithResource(this, android.R.drawable.ic_media_ff), fwdPi))
        return actions
    }

    /**
     * Animates the slider over 120 ms, with the target clamped to 0..100, so 150 becomes 100. A
     * running animation on the same side is canceled first, so two animations never drive one
     * slider.
     */
    fun animateSlider(which: BoxedVertical, isLeft: Boolean, from: Int, to: Int) {
        val clamped = Math.max(0, Math.min(100, to))
        val prev = if (isLeft) leftAnimator else rightAnimator
        prev?.cancel()
        val anim = ValueAnimator.ofInt(from, clamped)
        anim.setDuration(120)
        anim.addUpdateListener(SliderUpdateListener(which, 5))
        anim.start()
        if (isLeft) leftAnimator = anim else rightAnimator = anim
    }



    /**
     * The running animator for each side, kept so animateSlider can cancel it.
     */
    var leftAnimator: ValueAnimator? = null
    var rightAnimator: ValueAnimator? = null

    // Members the player's helpers (PlayerTouchListener, PlayerScaleListener, the click listeners,
    // the stream and resume callbacks) use under their own names.
    @JvmField val context: Context = this
    val appContext: Context get() = applicationContext
    val activity: Player get() = this
    @JvmField var resumeEntry: ResumeContent? = null
    @JvmField var resumeId: Int = 0
    @JvmField var contentTypeCode: Int = 0
    @JvmField var countdownText: TextView? = null
    // Stream URLs the hidden WebView catches (StreamWebViewClient runs off the main thread)
    @JvmField val streamOptions: MutableList<StreamOption> = Collections.synchronizedList(ArrayList<StreamOption>())
    @JvmField var primaryHint: View? = null
    @JvmField var secondaryHint: View? = null
    @JvmField var externalSession: Any? = null
    @JvmField var isScaling = false
    @JvmField var scaleStartTime: Long = 0
    @JvmField var isSwiping = false
    @JvmField var volume = 0f
    @JvmField var lastVolume = -1
    @JvmField var brightness = 0f
    @JvmField var lastBrightnessPercent = -1
    @JvmField var brightnessPercent = 0
    @JvmField var volumePercent = 0
    @JvmField val indicatorHandler = Handler(Looper.getMainLooper())
    @JvmField val gestureHandler = Handler(Looper.getMainLooper())
    @JvmField val gestureHideRunnable: Runnable = PlayerHideRunnable(this, 2)

    /**
     * Volume maps to the right slider and brightness to the left.
     */
    fun updateIndicator(which: BoxedVertical, isVolume: Boolean, from: Int, to: Int) = animateSlider(which, !isVolume, from, to)

    /**
     * source must be non-null. With no resumeEntry, the current resumePosition is kept.
     */
    fun playSource(source: String?, url: String?, drmUUID: String?, drmLicenseUrl: String?) {
        // "Resume" keeps the stored entry in resumeEntry; its position is where playback restarts.
        val entry = resumeEntry
        if (entry != null) resumePosition = entry.position
        loadSource(source!!, url, drmUUID, drmLicenseUrl)
    }

    /**
     * Copies the list into an ArrayList for showQualityPicker.
     */
    fun playStreams(list: List<StreamOption>) = showQualityPicker(ArrayList(list))

    fun onSourcesLoaded(list: ArrayList<StreamOption>) = showQualityPicker(list)

    fun onLoadFailed() = exitPlayer()

    companion object {
        /**
         * loadingDialog lives in the companion, so all Player instances share it and each
         * onCreate replaces it. It must be set before exitPlayer, loadSource or showQualityPicker
         * runs.
         */
        lateinit var loadingDialog: ProgressDialog

        // Parses the text with the pattern below, formats each field back as two digits, and adds
        // hour × 3,600,000, minute × 60,000 and the last field × 1,000. "01:02:30" gives 3,600,000
        // + 120,000 + 30,000 = 3,750,000. Text that fails to parse prints a stack trace and
        // returns 0.
        @JvmStatic
        fun parseTimeToMillis(time: String?): Long {

            val timeFormat = SimpleDateFormat("HH:mm:SS")
            var date: Date? = null

            try {
                date = timeFormat.parse(time)
            } catch (e: ParseException) {
                e.printStackTrace()
                return 0L
            }


            val hour = SimpleDateFormat("HH")
            val minute = SimpleDateFormat("mm")
            val seconds = SimpleDateFormat("SS")


            val myHour: String = hour.format(date)
            val myMinute: String = minute.format(date)
            val mySeconds: String = seconds.format(date)

            var hourMillis = 0
            var minuteMillis = 0
            var secondMillis = 0


            // Fields equal to "00" are skipped, which adds the same as multiplying zero.
            if (myHour != "00") {
                hourMillis = myHour.toInt() * 3600 * 1000
            }

            if (myMinute != "00") {
                minuteMillis = myMinute.toInt() * 60 * 1000
            }


            if (mySeconds != "00") {
                secondMillis = mySeconds.toInt() * 1000
            }
            // The hour and minute terms are Int; adding the Long last term widens the sum to Long.
            return hourMillis + minuteMillis + secondMillis.toLong()

        }


        @JvmStatic
        fun parseTime(time: String?): Long = parseTimeToMillis(time)

        // Same as promotePreloadedPlayer.
        @JvmStatic
        fun onPlaybackEnded(player: Player?) = promotePreloadedPlayer(player)

        // The view and overlay switch to pl before the old player is released, so the view is
        // never left on a released player. The promoted player gets PlayerEventForwarderAlt, not
        // the listener the replaced player had.
        @JvmStatic
        fun promotePreloadedPlayer(player: Player?) {
            // Does nothing when there is no preloaded player; player itself must not be null.
            val pl = player!!.preloadPlayer ?: return
            // Muted player's audio track is already at volume 0 — just restore volume.
            player.playerView.player = pl
            player.youTubeOverlay!!.player(pl)
            pl.volume = 1f
            pl.playWhenReady = true

            // Carry over any pending resume seek before releasing the current player.
            if (player.resumePosition != 0L) pl.seekTo(player.resumePosition)
            // player.exoPlayer must be non-null at this point, or the !! throws.
            player.exoPlayer!!.release()
            player.exoPlayer = pl
            // Clearing the field stops releasePlayer from releasing the promoted player a second
            // time.
            player.preloadPlayer = null     // ownership transferred

            player.playerView.useController = true
            player.playerReady = true
            player.exoPlayer?.addListener(PlayerEventForwarderAlt(player))
        }
    }
}
