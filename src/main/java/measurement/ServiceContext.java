/*
 * Abstract context with a log; checkComponent throws IllegalStateException for a null component.
 */
package measurement;

/**
 * The context the measurement store runs in.
 */
public abstract class ServiceContext {
    public MeasurementLog log;

    public static void checkComponent(Object component) {
        MeasurementCore.checkComponent(component);
    }
}
