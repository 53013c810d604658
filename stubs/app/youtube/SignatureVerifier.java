// Part of the stand-in for the YouTube Android Player API client (not served by the registry).
package app.youtube;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Whether a player service package is signed with a trusted certificate. The stand-in service
 * ships inside the app, so the trusted certificates are the app's own (added by
 * PlayerServiceClient through trustOwnSignatures).
 */
public final class SignatureVerifier {
    public static byte[][] trustedSignatures = new byte[0][];

    private SignatureVerifier() {
    }

    /** True when the package has signatures and every one of them is trusted. */
    public static boolean isTrusted(PackageInfo packageInfo) {
        Signature[] signatures = packageInfo != null ? packageInfo.signatures : null;
        if (signatures == null || signatures.length == 0) {
            return false;
        }
        for (Signature signature : signatures) {
            if (!contains(signature.toByteArray())) {
                return false;
            }
        }
        return true;
    }

    /** Adds the signing certificates of the calling app to the trusted ones. */
    @SuppressWarnings("deprecation")
    public static synchronized void trustOwnSignatures(Context context) {
        try {
            PackageInfo own = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (own.signatures == null) {
                return;
            }
            List<byte[]> trusted = new ArrayList<>(Arrays.asList(trustedSignatures));
            for (Signature signature : own.signatures) {
                if (!contains(signature.toByteArray())) {
                    trusted.add(signature.toByteArray());
                }
            }
            trustedSignatures = trusted.toArray(new byte[0][]);
        } catch (PackageManager.NameNotFoundException e) {
            // The own package is always installed; nothing is added otherwise.
        }
    }

    private static boolean contains(byte[] signature) {
        for (byte[] trusted : trustedSignatures) {
            if (Arrays.equals(trusted, signature)) {
                return true;
            }
        }
        return false;
    }
}
