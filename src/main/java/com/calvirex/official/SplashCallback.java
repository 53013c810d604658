/*
 * Handles the splash screen's network and update callbacks, writing results back into the shared
 * Splash activity. Region lookups (modes 0 and 2) either show a blocking dialog or call
 * continueLaunch, and their errors (1 and 3) also continue. The config response (default
 * onResponse) verifies a JWT, copies its claims into Splash fields and static AppConfig layouts,
 * then picks onboarding, an update check or launchNext. Play update results (4, 5, default, 10)
 * start, resume or announce an update, and dialog clicks (6, default) handle skip or update
 * choices.
 */
package com.calvirex.official;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.LiquidPager.liquid_swipe.LiquidPager;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.jetradarmobile.snowfall.SnowfallView;
import com.onesignal.OneSignal;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.util.concurrent.atomic.AtomicBoolean;

import adapter.OnboardingAdapter;
import app.config.AppConfig;
import common.ArrayHelper;
import app.dispatch.ErrorHandler;
import app.ui.CustomSnackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.calvirex.official.utils.HashUtils;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * One class serves several callbacks, and `mode` picks the branch in each listener method. Modes
 * used: onResponse 0, 2, 8; onErrorResponse 1, 3, 9; onSuccess 4, 5, 10; onClick 6. Any other
 * mode runs that method's default branch.
 */
public final class SplashCallback implements Response.Listener<String>, Response.ErrorListener, OnSuccessListener, AbstractDialog.OnClickListener {
    /**
     * Fixed at construction; an instance still has all four listener methods, and a mode one of
     * them does not list falls to that method's default branch.
     */
    public final int mode;
    /**
     * The activity whose fields the branches read and write, such as blockedRegions, updateManager
     * and canProceed.
     */
    public final Splash splash;

    public SplashCallback(Splash splash, int mode) {
        this.mode = mode;
        this.splash = splash;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(String response) {
        Splash splash = this.splash;
        // Modes 0 and 2 are country lookups, the default branch is the signed config response, and
        // mode 8 stores a raw body.
        switch (this.mode) {
            case 0:
                String tag = Splash.TAG;
                splash.getClass();
                // An empty body skips the region check and continues the launch; a non-empty body
                // must be a JSON object with a countryCode, or the parse or getAsString call
                // throws.
                if (!response.equals("")) {
                    // The check below splits blockedRegions on commas, so "AA,BB" gives two codes
                    // to compare against countryCode; an empty blockedRegions splits into a single
                    // empty entry.
                    String countryCode = new Gson().fromJson(response, JsonObject.class).get("countryCode").getAsString();
                    // Blocked region: show a dialog whose button closes the app
                    if (ArrayHelper.contains(splash.blockedRegions.split(","), countryCode)) {
                        ((SpinKitView) splash.findViewById(R.id.spin_kit)).setVisibility(View.INVISIBLE);
                        Dialog dialog = new Dialog(splash.activity);
                        // INVISIBLE above keeps the spinner's space.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Neither back press nor an outside touch closes this dialog, so its Exit
                        // button is the way out it offers.
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.dialog_blocked_region);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCanceledOnTouchOutside(false);
                        Button button = (Button) dialog.findViewById(R.id.btnExit);
                        // Color.parseColor must accept AppConfig.accentColor, for example
                        // "#FF0000", or it throws IllegalArgumentException before the dialog is
                        // shown.
                        button.setBackgroundColor(Color.parseColor(AppConfig.accentColor));
                        // SplashClickListener action 1 finishes the splash activity.
                        button.setOnClickListener(new SplashClickListener(splash, 1));
                        dialog.show();
                        return;
                    }
                    // A country not in the list continues the launch the same way as an empty
                    // body.
                    splash.continueLaunch();
                    return;
                }
                splash.continueLaunch();
                return;
            // Same flow as mode 0; only the exit button's listener action differs (0 instead of
            // 1), and both finish the activity.
            case 2:
                String tag2 = Splash.TAG;
                splash.getClass();
                if (!response.equals("")) {
                    String countryCode2 = new Gson().fromJson(response, JsonObject.class).get("countryCode").getAsString();
                    if (ArrayHelper.contains(splash.blockedRegions.split(","), countryCode2)) {
                        ((SpinKitView) splash.findViewById(R.id.spin_kit)).setVisibility(View.INVISIBLE);
                        Dialog dialog2 = new Dialog(splash.activity);
                        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog2.setCancelable(false);
                        dialog2.setContentView(R.layout.dialog_blocked_region);
                        dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog2.setCanceledOnTouchOutside(false);
                        Button button2 = (Button) dialog2.findViewById(R.id.btnExit);
                        button2.setBackgroundColor(Color.parseColor(AppConfig.accentColor));
                        button2.setOnClickListener(new SplashClickListener(splash, 0));
                        dialog2.show();
                        return;
                    }
                    splash.continueLaunch();
                    return;
                }
                splash.continueLaunch();
                return;
            // Config response: a JSON body whose `token` is an HMAC-SHA256 JWT checked against
            // `AppConfig.jwtSecret`. On verification failure the error is logged and the launch
            // does not continue.
            default:
                String tag3 = Splash.TAG;
                splash.getClass();
                // The body must be a JSON object with a token field; a missing field throws here,
                // before the try block, so the verification catch does not cover it.
                String token = new Gson().fromJson(response, JsonObject.class).get("token").getAsString();
                try {
                    // The remote configuration travels as the "config" claim of the token
                    String configJson = JWT.require(Algorithm.HMAC256(AppConfig.jwtSecret)).build().verify(token).getClaim("config").toString();
                    // Each key read below must exist in the config or get returns null and the
                    // call on it throws; blocked_regions and onboarding_status may also hold JSON
                    // null.
                    JsonObject config = new Gson().fromJson(configJson, JsonObject.class);
                    splash.apiKey = config.get("api_key").getAsString();
                    splash.loginMandatory = config.get("login_mandatory").getAsInt();
                    splash.maintenance = config.get("maintenance").getAsInt();
                    JsonElement blockedRegions = config.get("blocked_regions");
                    blockedRegions.getClass();
                    // A JSON null blocked_regions becomes an empty string, which the region
                    // lookups then treat as an empty list.
                    splash.blockedRegions = !(blockedRegions instanceof JsonNull) ? config.get("blocked_regions").getAsString() : "";
                    config.get("ad_type").getAsInt();
                    // saveConfig receives the verified claim text, and applyConfig runs only after
                    // the API key, login, maintenance and region fields are set.
                    splash.saveConfig(configJson);
                    splash.applyConfig();
                    // OneSignal is initialized with the splash context before its app ID and
                    // notification-opened handler are set.
                    OneSignal.initWithContext(splash);
                    OneSignal.setAppId(config.get("onesignal_appid").getAsString());
                    OneSignal.setNotificationOpenedHandler(new ErrorHandler(17));
                    // Only 1 shows the snowfall. 0 and every other value set it to GONE.
                    int onscreenEffect = config.get("onscreen_effect").getAsInt();
                    SnowfallView snowfallView = (SnowfallView) splash.findViewById(R.id.snowfall);
                    if (onscreenEffect == 0) {
                        snowfallView.setVisibility(View.GONE);
                    } else if (onscreenEffect == 1) {
                        snowfallView.setVisibility(View.VISIBLE);
                    } else {
                        snowfallView.setVisibility(View.GONE);
                    }
                    // For each type key, 0 and any value other than 1 give the default layout and
                    // 1 the alternate one; content items also test width, so type 2 on a 720 px
                    // screen gets content_item_card while type 0 gets style_tv_art_movie_view.
                    int contentItemType = config.get("content_item_type").getAsInt();
                    int liveTvItemType = config.get("live_tv_content_item_type").getAsInt();
                    int episodeItemType = config.get("webSeriesEpisodeitemType").getAsInt();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    // getMetrics fills widthPixels with the current display width, which the
                    // layout choice below compares with 720.
                    splash.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    // Pick item layouts by configured type and screen width
                    if (contentItemType == 0) {
                        // The width test is inclusive: a 720 px screen gets the narrow layout and
                        // a 1080 px screen the wide one. The chosen IDs go into static
                        // AppConfig fields, so later screens read them for the rest of the
                        // process.
                        if (displayMetrics.widthPixels <= 720) {
                            AppConfig.contentItemLayout = R.layout.style_tv_art_movie_view;
                        } else {
                            AppConfig.contentItemLayout = R.layout.content_item_card;
                        }
                    } else if (contentItemType != 1) {
                        AppConfig.contentItemLayout = R.layout.content_item_card;
                    } else if (displayMetrics.widthPixels <= 720) {
                        AppConfig.contentItemLayout = R.layout.style_tv_movie;
                    } else {
                        AppConfig.contentItemLayout = R.layout.style_tv_movie_view;
                    }
                    // The live TV item and list layouts are always set as a pair, so both switch
                    // together.
                    if (liveTvItemType == 0) {
                        AppConfig.liveTvItemLayout = R.layout.live_tv_item;
                        AppConfig.liveTvListLayout = R.layout.live_tv_list_item;
                    } else if (liveTvItemType != 1) {
                        AppConfig.liveTvItemLayout = R.layout.live_tv_item;
                        AppConfig.liveTvListLayout = R.layout.live_tv_list_item;
                    } else {
                        AppConfig.liveTvItemLayout = R.layout.style_core_tv_channel_list_view;
                        AppConfig.liveTvListLayout = R.layout.style_core_material_empty_item;
                    }
                    if (episodeItemType == 0) {
                        AppConfig.episodeItemLayout = R.layout.style_core_binge;
                    } else if (episodeItemType != 1) {
                        AppConfig.episodeItemLayout = R.layout.style_core_binge;
                    } else {
                        AppConfig.episodeItemLayout = R.layout.episode_item_alt;
                    }
                    // The server endpoints are made absolute again.
                    AppConfig.sync();
                    // Update fields stay on the activity for the update dialog, the InAppUpdate
                    // intent and the Play update checks handled later in this class.
                    splash.latestVersionName = config.get("Latest_APK_Version_Name").getAsString();
                    splash.latestVersionCode = config.get("Latest_APK_Version_Code").getAsString();
                    splash.apkFileUrl = config.get("APK_File_URL").getAsString();
                    splash.whatsNew = config.get("Whats_new_on_latest_APK").getAsString();
                    splash.updateSkippable = config.get("Update_Skipable").getAsInt();
                    splash.updateType = config.get("Update_Type").getAsInt();
                    splash.playUpdateType = config.get("googleplayAppUpdateType").getAsInt();
                    // Commas in the what's-new text become line breaks, so "Fix A,Fix B" shows as
                    // two lines; trim drops leading and trailing whitespace.
                    String whatsNewText = splash.whatsNew.replace(",", "\n").trim();
                    // A version code that is not a plain integer, such as "1.2", leaves 1, which
                    // is not above 8, so no update is offered.
                    int versionCode = 1;
                    try {
                        versionCode = Integer.parseInt(splash.latestVersionCode);
                    } catch (NumberFormatException ignored) {
                    }
                    JsonElement onboarding = config.get("onboarding_status");
                    onboarding.getClass();
                    // A JSON null onboarding_status counts as 0, which skips onboarding.
                    int onboardingStatus = !(onboarding instanceof JsonNull) ? config.get("onboarding_status").getAsInt() : 0;
                    Splash activity = splash.activity;
                    try {
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                        boolean isFirstRun;
                        // True only on the very first launch
                        if (!preferences.getBoolean("isFirstRun", false)) {
                            preferences.edit().putBoolean("isFirstRun", true).apply();
                            isFirstRun = true;
                        } else {
                            isFirstRun = false;
                        }
                        AtomicBoolean proceedFlag = splash.canProceed;
                        if (isFirstRun) {
                            // The first launch sets these Splash settings to true before any
                            // onboarding or update step.
                            splash.settings.putBoolean("auto_play", true);
                            splash.settings.putBoolean("enable_extentions", true);
                            splash.settings.putBoolean("enable_software_extentions", true);
                            splash.settings.putBoolean("onlyPremium", true);
                            splash.settings.putBoolean("onlyPremiumLiveTV", true);
                            // Status 1 shows the pager and hands the rest of the flow to
                            // SplashPagerListener, which runs the version check once its last page
                            // is selected.
                            if (onboardingStatus == 1) {
                                LiquidPager liquidPager = (LiquidPager) splash.findViewById(R.id.pager);
                                liquidPager.setAdapter(new OnboardingAdapter(splash.getSupportFragmentManager()));
                                liquidPager.addOnPageChangeListener(new SplashPagerListener(splash, liquidPager, whatsNewText));
                                return;
                            } else if (versionCode > 8) {
                                if (splash.updateType == 2) {
                                    splash.updateManager = AppConfig.createUpdateManager(activity);
                                    splash.updateManager.getAppUpdateInfo().addOnSuccessListener(new SplashCallback(splash, 4));
                                    return;
                                }
                                splash.showUpdateDialog(whatsNewText);
                                return;
                            } else {
                                // canProceed is set before launchNext, the same order the skip
                                // path in onClick uses.
                                proceedFlag.set(true);
                                splash.launchNext();
                                return;
                            }
                        } else if (versionCode > 8) {
                            if (splash.updateType == 2) {
                                splash.updateManager = AppConfig.createUpdateManager(activity);
                                splash.updateManager.getAppUpdateInfo().addOnSuccessListener(new SplashCallback(splash, 5));
                                return;
                            }
                            splash.showUpdateDialog(whatsNewText);
                            return;
                        } else {
                            proceedFlag.set(true);
                            splash.launchNext();
                            return;
                        }
                    } catch (JWTVerificationException e) {
                        Log.d("test", String.valueOf(e));
                        return;
                    }
                } catch (JWTVerificationException e2) {
                    Log.d("test", String.valueOf(e2));
                    return;
                }
            // Although `default` appears earlier, Java still routes mode 8 here. `String.valueOf`
            // stores "null" for a null body.
            case 8:
                String tag4 = Splash.TAG;
                // Mode 8 writes into the app's private preferences file named "SharedPreferences"
                // under the key RemoteConfig.
                SharedPreferences.Editor edit = splash.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit();
                edit.putString("RemoteConfig", String.valueOf(response));
                edit.apply();
                return;
        }
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError error) {
        Splash splash = this.splash;
        switch (this.mode) {
            // Region lookup failures (modes 1 and 3) continue the launch just as an unblocked
            // country does.
            case 1:
                String tag = Splash.TAG;
                splash.continueLaunch();
                return;
            case 3:
                String tag2 = Splash.TAG;
                splash.continueLaunch();
                return;
            default:
                // Without a connection, open the downloads screen instead
                if (!HashUtils.isConnected(splash.activity)) {
                    // Downloads opens and the splash activity finishes, so pressing back does not
                    // return to it.
                    splash.startActivity(new Intent(splash, Downloads.class));
                    splash.finish();
                    return;
                }
                // With a connection, the activity's handleRequestError takes over the failed
                // request.
                splash.handleRequestError();
                return;
            // Mode 9 failure resets subscription_type to the string "0" in the same preferences
            // file mode 8 writes.
            case 9:
                String tag3 = Splash.TAG;
                SharedPreferences.Editor edit = splash.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit();
                edit.putString("subscription_type", "0");
                edit.apply();
                return;
        }
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        Splash splash = this.splash;
        int mode = this.mode;
        // The task result is cast without a check, so these modes belong on a task whose result is
        // an AppUpdateInfo.
        AppUpdateInfo updateInfo = (AppUpdateInfo) result;
        switch (mode) {
            // Modes 4 and 5 behave the same. `playUpdateType` 0 or 1 is passed as the flow type.
            // The flow starts only for UPDATE_AVAILABLE and an allowed type; otherwise the method
            // returns without further action.
            case 4:
                // updateManager must already be set, as the config branch does just before
                // registering this callback.
                if (splash.playUpdateType == 0) {
                    if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                        try {
                            splash.updateManager.getClass();
                            // The update flow's outcome returns to the activity under
                            // Splash.UPDATE_REQUEST_CODE; a failure to send its intent is printed
                            // and otherwise ignored.
                            splash.updateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.FLEXIBLE, splash, Splash.UPDATE_REQUEST_CODE);
                            return;
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    return;
                } else if (splash.playUpdateType == 1 && updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        splash.updateManager.getClass();
                        splash.updateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.IMMEDIATE, splash, Splash.UPDATE_REQUEST_CODE);
                        return;
                    } catch (IntentSender.SendIntentException e2) {
                        e2.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 5:
                if (splash.playUpdateType == 0) {
                    if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                        try {
                            splash.updateManager.getClass();
                            splash.updateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.FLEXIBLE, splash, Splash.UPDATE_REQUEST_CODE);
                            return;
                        } catch (IntentSender.SendIntentException e3) {
                            e3.printStackTrace();
                            return;
                        }
                    }
                    return;
                } else if (splash.playUpdateType == 1 && updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        splash.updateManager.getClass();
                        splash.updateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.IMMEDIATE, splash, Splash.UPDATE_REQUEST_CODE);
                        return;
                    } catch (IntentSender.SendIntentException e4) {
                        e4.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            // The default mode also relies on updateManager having been set before this callback
            // runs.
            default:
                String tag = Splash.TAG;
                // Resume an update that is already in progress
                if (updateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    try {
                        splash.updateManager.getClass();
                        // A resumed update always uses the immediate flow, whatever playUpdateType
                        // holds.
                        splash.updateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.IMMEDIATE, splash, Splash.UPDATE_REQUEST_CODE);
                        return;
                    } catch (IntentSender.SendIntentException e5) {
                        e5.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            // Mode 10 shows an indefinite snackbar only when the install status is DOWNLOADED; any
            // other status returns without action.
            case 10:
                String tag2 = Splash.TAG;
                // Update downloaded: offer a restart to install it
                if (updateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    CustomSnackbar customSnackbar = CustomSnackbar.make(splash.findViewById(R.id.rootContainerLayout), CustomSnackbar.LENGTH_INDEFINITE, "An update has just been downloaded.");
                    // RESTART runs SplashClickListener action 2, which calls completeUpdate on
                    // updateManager.
                    customSnackbar.setAction("RESTART", new SplashClickListener(splash, 2));
                    int color = ContextCompat.getColor(splash.activity, R.color.smart_update_alertbox);
                    ((SnackbarContentLayout) customSnackbar.snackbarView.getChildAt(0)).getActionView().setTextColor(color);
                    customSnackbar.enqueue();
                    return;
                }
                return;
        }
    }

    @Override // dev.shreyaspatil.MaterialDialog.AbstractDialog.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = this.mode;
        Splash splash = this.splash;
        switch (mode) {
            // Mode 6 is the update dialog's skip button: updateSkippable 0 finishes the splash, 1
            // dismisses the dialog and continues the launch, and other values do nothing.
            case 6:
                int skippable = splash.updateSkippable;
                if (skippable == 0) {
                    splash.finish();
                    return;
                } else if (skippable == 1) {
                    dialogInterface.dismiss();
                    // canProceed is set before launchNext, the same order the config flow uses.
                    splash.canProceed.set(true);
                    splash.launchNext();
                    return;
                } else {
                    return;
                }
            // Any other mode acts as the update button: updateType 0 opens InAppUpdate with title,
            // notes and APK URL, 1 hands the URL to ACTION_VIEW, and other values do nothing.
            default:
                int updateType = splash.updateType;
                if (updateType == 0) {
                    Intent intent = new Intent(splash, InAppUpdate.class);
                    // The title is "Update " plus the version name, so latestVersionName "2.1"
                    // gives "Update 2.1".
                    intent.putExtra("Update_Title", "Update " + splash.latestVersionName);
                    intent.putExtra("Whats_new_on_latest_APK", splash.whatsNew);
                    intent.putExtra("APK_File_URL", splash.apkFileUrl);
                    splash.startActivity(intent);
                    return;
                } else if (updateType == 1) {
                    splash.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(splash.apkFileUrl)));
                    return;
                } else {
                    return;
                }
        }
    }
}
