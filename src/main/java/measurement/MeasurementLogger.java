/*
 * Set of LogChannel fields, one per level, with separate not-monitored and service channels for
 * errors and warnings.
 */
package measurement;

/**
 * The measurement log, one channel per level.
 */
public abstract class MeasurementLogger {
    public LogChannel debug;
    public LogChannel error;
    public LogChannel errorNotMonitored;
    public LogChannel serviceError;
    public LogChannel warn;
    public LogChannel warnNotMonitored;
    public LogChannel serviceWarn;
    public LogChannel info;
    public LogChannel verbose;
}
