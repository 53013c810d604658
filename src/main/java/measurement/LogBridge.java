package measurement;

import base.ComponentBase;

/**
 * Passes log lines from other measurement parts to the core's logger.
 */
public abstract class LogBridge extends ComponentBase {
}
