package errors;

/**
 * The error callback app.dispatch.ErrorHandler under the name errors.ErrorCallback (same codes).
 */
public class ErrorCallback extends app.dispatch.ErrorHandler {
    public ErrorCallback(int code) {
        super(code);
    }
}
