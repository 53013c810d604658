package toolbar;

import android.content.Context;

import androidx.core.view.s_2;

import menuview.OverflowPresenter;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A Toolbar that exposes what its menu callbacks need: a.w is the overflow presenter of its menu
 * view, J_3.b the menu providers (s_2) told before the menu shows, R the menu callback; each may be
 * null.
 */
public class Toolbar extends androidx.appcompat.widget.Toolbar {
    public MenuView a;
    public MenuProviders J_3 = new MenuProviders();
    public ToolbarMenuCallback R;

    public Toolbar(Context context) {
        super(context);
    }

    public static class MenuView {
        public OverflowPresenter w;
    }

    public static class MenuProviders {
        public final CopyOnWriteArrayList<s_2> b = new CopyOnWriteArrayList<>();
    }
}
