package androidx.appcompat.widget;

import menu.MenuCallback;
import widget.ActionMenuItemListener;

/** Stand-in for the action menu view: its menu builder callback and item click listener. */
public class ActionMenuView {
    public MenuCallback mMenuBuilderCallback;
    public ActionMenuItemListener mOnMenuItemClickListener;
}
