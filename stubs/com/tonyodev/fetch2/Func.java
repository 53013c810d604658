// Stand-in for Fetch2's Func callback (the library is not served by the registry).
package com.tonyodev.fetch2;

/** Receives the result of an asynchronous Fetch call, on the main thread. */
public interface Func<R> {
    void call(R result);
}
