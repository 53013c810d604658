// Stand-in for a Fetch2 internal: the coordinator of a Fetch instance's listeners (the library is not served by the registry).
package com.tonyodev.fetch2.fetch;

/** Keeps a Fetch instance's listeners. */
public abstract class ListenerCoordinator {
}
