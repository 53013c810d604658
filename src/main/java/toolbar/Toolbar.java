/*
 * Subclasses the AppCompat Toolbar only to carry public fields that menu-handling code reads and
 * writes directly.
 */
package toolbar;

import android.content.Context;

import androidx.core.view.PrepareMenuListener;

import menuview.OverflowPresenter;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A Toolbar that exposes what its menu callbacks need: menuView.overflowPresenter is the overflow
 * presenter of its menu view, menuProviders.providers the menu providers (PrepareMenuListener) told before the menu
 * shows, menuCallback the menu callback; each may be null.
 */
public class Toolbar extends androidx.appcompat.widget.Toolbar {
    public MenuView menuView;
    /**
     * Created eagerly, so menuProviders starts non-null while menuView and menuCallback start
     * null.
     */
    public MenuProviders menuProviders = new MenuProviders();
    public ToolbarMenuCallback menuCallback;

    public Toolbar(Context context) {
        super(context);
    }

    public static class MenuView {
        public OverflowPresenter overflowPresenter;
    }

    public static class MenuProviders {
        /**
         * A CopyOnWriteArrayList lets providers be added or removed while the list is being
         * walked, because each iteration reads a snapshot of the list.
         */
        public final CopyOnWriteArrayList<PrepareMenuListener> providers = new CopyOnWriteArrayList<>();
    }
}
