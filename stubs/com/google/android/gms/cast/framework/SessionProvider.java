// Stand-in for play-services-cast-framework's SessionProvider (the library is not served by the registry).
package com.google.android.gms.cast.framework;

/** A provider of extra (non-cast) sessions. The app offers none; the type is only named. */
public abstract class SessionProvider {
}
