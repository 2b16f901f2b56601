package widget;

import menu.MenuContainer;
import menu.PresenterCallback;

/** Stand-in for the action menu presenter: its menu and the callback it reports to. */
public class ActionPresenter {
    public MenuContainer menu;
    public PresenterCallback callback;
}
