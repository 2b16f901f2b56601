package appbar;

import android.view.Window;

import widget.ToolbarMenuListener;

/** Stand-in for the toolbar action bar's item listener: forwards items to the action bar's window callback. */
public class ToolbarItemForwarder implements ToolbarMenuListener {
    public final ToolbarActionBar actionBar;

    public ToolbarItemForwarder(ToolbarActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** The toolbar-backed action bar: the window callback it reports to. */
    public static class ToolbarActionBar {
        public final Window.Callback windowCallback;

        public ToolbarActionBar(Window.Callback windowCallback) {
            this.windowCallback = windowCallback;
        }
    }
}
