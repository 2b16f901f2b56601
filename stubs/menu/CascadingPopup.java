package menu;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the cascading menu popup: its handler and the menus it shows, outermost first. */
public class CascadingPopup {
    public final Handler handler;
    public final List<PopupInfo> showingMenus = new ArrayList<>();

    public CascadingPopup(Handler handler) {
        this.handler = handler;
    }
}
