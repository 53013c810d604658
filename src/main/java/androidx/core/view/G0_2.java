package androidx.core.view;

/**
 * Window insets as the library-internal listeners see them: a(), b(), c() and d() give the
 * system window insets bottom, left, right and top.
 */
public class G0_2 extends WindowInsetsCompat {
    public final D0_2 a;

    public G0_2(WindowInsetsCompat insets) {
        super(insets);
        this.a = new D0_2(this);
    }

    public int a() {
        return getSystemWindowInsetBottom();
    }

    public int b() {
        return getSystemWindowInsetLeft();
    }

    public int c() {
        return getSystemWindowInsetRight();
    }

    public int d() {
        return getSystemWindowInsetTop();
    }

    /** The same insets with the system window insets replaced. */
    public G0_2 f(int left, int top, int right, int bottom) {
        return new G0_2(replaceSystemWindowInsets(left, top, right, bottom));
    }
}
