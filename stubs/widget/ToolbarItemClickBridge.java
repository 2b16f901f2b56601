package widget;

import androidx.appcompat.widget.Toolbar;

/** Stand-in for the toolbar's listener on its action menu view: hands item clicks to the toolbar. */
public class ToolbarItemClickBridge implements ActionMenuItemListener {
    public final Toolbar toolbar;

    public ToolbarItemClickBridge(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
