package androidx.appcompat.widget;

import menu.MenuCallback;
import widget.ActionMenuItemListener;

/** Stand-in for the action menu view: its menu builder callback (v) and item listener (A). */
public class ActionMenuView {
    public MenuCallback v;
    public ActionMenuItemListener A;
}
