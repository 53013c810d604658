package appbar;

import android.view.Window;

/**
 * The window callback that panel menus are reported to.
 */
public interface WindowCallback extends Window.Callback {
}
