// Part of the stand-in for the YouTube Android Player API client (not served by the registry).
package app.playerservice;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.google.android.youtube.player.internal.PlayerProtocol;

import java.util.List;

/**
 * Which installed package offers the player service. The stand-in service ships inside the app,
 * so the app's own package is among the candidates.
 */
public final class ServicePackages {
    /** Candidates, in order of preference; null stands for the calling app's own package. */
    public static final String[] packageNames = {null};

    private ServicePackages() {
    }

    /** The first candidate that answers the service's start action, else the first candidate. */
    public static String resolvePackage(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> services = packageManager.queryIntentServices(new Intent(PlayerProtocol.START_ACTION), 0);
        for (String candidate : packageNames) {
            String name = candidate != null ? candidate : context.getPackageName();
            if (services != null) {
                for (ResolveInfo info : services) {
                    if (info.serviceInfo != null && name.equals(info.serviceInfo.packageName)) {
                        return name;
                    }
                }
            }
        }
        return packageNames[0] != null ? packageNames[0] : context.getPackageName();
    }
}
