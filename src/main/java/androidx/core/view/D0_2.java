package androidx.core.view;

/**
 * The state behind a G0_2.
 */
public class D0_2 {
    public final WindowInsetsCompat insets;

    public D0_2(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    /** Whether the insets have been consumed. */
    public boolean m() {
        return this.insets.isConsumed();
    }
}
