/*
 * Single-method callback that receives a download call's result as an untyped Object.
 */
package listeners;

/**
 * Receives the result of a download call.
 */
public interface ResultListener {
    void onResult(Object result);
}
