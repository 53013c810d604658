/*
 * Links a Toolbar, held in the nested wrapper, with the window callback; both references are
 * public and mutable.
 */
package appbar;

import androidx.appcompat.widget.Toolbar;

/**
 * An action bar shown in a Toolbar.
 */
public class ToolbarHost {
    public ToolbarWrapper toolbarWrapper;
    public WindowCallback windowCallback;

    public static class ToolbarWrapper {
        public Toolbar toolbar;
    }
}
