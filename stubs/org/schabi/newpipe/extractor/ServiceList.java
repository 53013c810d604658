// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.ServiceList (the library is not served by the registry).
package org.schabi.newpipe.extractor;

/** The video sites the extractor knows. */
public final class ServiceList {
    public static final StreamingService YouTube = new StreamingService(0, "YouTube");

    private ServiceList() {
    }
}
