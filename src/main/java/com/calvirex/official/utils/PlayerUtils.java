/*
 * Runs the device checks behind the monitor dialogs. The connectivity and VPN checks are passed
 * straight to HashUtils. The root, installer and signing-certificate checks are done here against
 * flags from AppConfig. isAllowed stops at the first failing check, so the file-based root test
 * runs before any package-manager lookup.
 */
package com.calvirex.official.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.config.AppConfig;

/**
 * The checks behind the monitor dialogs of every MonitorActivity screen (ActivityStateTask): each
 * answers true when its dialog must show, except isBlocked, which answers true when the
 * no-internet dialog must hide.
 */
public final class PlayerUtils {
    private PlayerUtils() {
    }

    /** True while the device is connected, so the no-internet dialog hides. */
    public static boolean isBlocked(Context context) {
        return HashUtils.isConnected(context);
    }

    /** True when VPNs are not allowed (ALLOW_VPN off) and one is up: the VPN dialog shows. */
    public static boolean isEnabled(boolean allowVpn) {
        return HashUtils.isVpnBlocked(allowVpn);
    }

    /**
     * True when the device fails the integrity settings of the remote config, so the integrity
     * dialog shows: a rooted device while ALLOW_ROOT is off (allowRoot), an installer other than
     * the Play Store while VERIFY_INSTALLER is on, a signing certificate other than
     * RELEASE_SIGNATURE (SHA-256, hex) while VALIDATE_SIGNATURE is on.
     */
    public static boolean isAllowed(Activity activity, boolean allowRoot) {
        // Root is tested only when allowRoot is false; true skips both the tag test and the file
        // test.
        if (!allowRoot && isRooted()) {
            return true;
        }
        // A null installer, including the null returned after a lookup error, also fails this
        // check, because equals on the constant returns false.
        if (AppConfig.verifyInstaller && !"com.android.vending".equals(installerOf(activity))) {
            return true;
        }
        // With the flag on, a null or empty releaseSignature never matches, so this check then
        // always fails.
        return AppConfig.validateSignature && !signatureMatches(activity, AppConfig.releaseSignature);
    }

    private static boolean isRooted() {
        String tags = Build.TAGS;
        // A build whose tags contain test-keys counts as rooted without any file-system access.
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/app/Superuser.apk",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/su/bin/su"};
        // The first path that exists ends the scan.
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static String installerOf(Context context) {
        try {
            return context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static boolean signatureMatches(Context context, String expected) {
        if (expected == null || expected.isEmpty()) {
            return false;
        }
        // Colons are removed so a fingerprint written as colon-separated hex pairs, such as
        // "AB:CD", compares as "ABCD". Case is ignored later.
        String wanted = expected.replace(":", "").trim();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return false;
            }
            // A match on any one of the package's signatures is enough.
            for (Signature signature : info.signatures) {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    // b & 0xff turns a negative byte into 0..255, so each byte gives exactly two
                    // hex digits; for example, byte -1 becomes "ff".
                    hex.append(String.format("%02x", b & 0xff));
                }
                if (hex.toString().equalsIgnoreCase(wanted)) {
                    return true;
                }
            }
            return false;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return false;
        }
    }
}
