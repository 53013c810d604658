/*
 * Holds a label and a log; requireInitialized rejects a null component with IllegalStateException.
 */
package measurement;

/**
 * Measurement running in a service; a label set means the service logs elsewhere.
 */
public abstract class MeasurementService {
    public String label;
    public MeasurementLog log;

    public static void requireInitialized(Object component) {
        MeasurementCore.checkComponent(component);
    }
}
