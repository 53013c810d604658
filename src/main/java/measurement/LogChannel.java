/*
 * Writer for one log level: a plain message, plus variants that attach one, two or three extra
 * values to the message.
 */
package measurement;

/**
 * Writes log lines at one level.
 */
public interface LogChannel {
    void log(String message);

    void logValue(Object value, String message);

    void logWithArg(Object arg, String message);

    void logWithArgs(String message, Object arg1, Object arg2);

    void logWithTwoArgs(String message, Object arg1, Object arg2);

    void logWithThreeArgs(String message, Object arg1, Object arg2, Object arg3);
}
