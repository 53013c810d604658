/*
 * Abstract log with an error channel, a verbose channel and a tag supplied by the subclass.
 */
package measurement;

/**
 * The measurement log.
 */
public abstract class MeasurementLog {
    public LogChannel error;
    public LogChannel verbose;

    public abstract String getTag();
}
