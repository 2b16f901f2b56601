/*
 * Robolectric tests of ObjectWrapper acting as several callback bridges. They cover picking fonts
 * and loading them into a typeface cache, forwarding menu close, submenu, item-click and delayed
 * hover events, and invalidating the action bar container's parent during an animation. Each
 * wrapper is built around the object under test and called through the methods the framework would
 * call.
 */
package app.bridge;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Context;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.FrameLayout;
import androidx.appcompat.widget.*;
import androidx.core.graphics.*;
import appbar.*;
import fontres.*;
import fonts.FontDescriptor;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.*;
import jp.syderix.kurunku.R;
import menu.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import widget.*;

@RunWith(RobolectricTestRunner.class)
public class ObjectWrapperTest {
    final Context context = RuntimeEnvironment.getApplication();

    /** Nearest style wins; fonts become cached typefaces. */
    @Test
    public void matchesAndCreatesFonts() throws Exception {
        ObjectWrapper w = new ObjectWrapper((BridgeUtils) null);
        FontDescriptor italic = new FontDescriptor(null, 400, true), boldItalic = new FontDescriptor(null, 700, true);
        FontDescriptor[] fonts = {italic, boldItalic, new FontDescriptor(null, 600, false)};
        // Weight closeness outranks the italic flag: style 0 picks the 400 italic font over the
        // upright 600 one, and style 1 picks the 700 italic font over it too.
        assertSame(italic, w.findBestFont(0, fonts));
        assertSame(boldItalic, w.findBestFont(1, fonts));
        // Any raw resource serves: the host does not parse fonts.
        FontFamilyEntry family = new FontFamilyEntry(new FontFileEntry[] {
                new FontFileEntry("a", 500, false, R.drawable.ranking), new FontFileEntry("b", 300, false, 0)});
        Object typeface = w.createFromFontFamilyEntry(context, family, context.getResources(), 0);
        // The cache key names file "a" and its resource id, so the 500-weight entry is the one
        // that was loaded.
        assertSame(typeface, TypefaceCompat.sTypefaceCache.get(context.getPackageName() + "-a-0-" + R.drawable.ranking + "-0"));
        // The wrapper's delegate map also keeps the family entry as a value.
        assertTrue(((Map<?, ?>) w.delegate).containsValue(family));
        File file = new File(context.getFilesDir(), "f");
        assertTrue(file.createNewFile());
        assertNotNull(w.createFromFontInfo(context, new FontDescriptor[] {new FontDescriptor(Uri.fromFile(file), 0, false)}, 0));
        assertNull(w.createFromFontInfo(context, new FontDescriptor[] {new FontDescriptor(Uri.parse("file:///no"), 0, false)}, 0));
        // A readable file yields a typeface and a missing one yields null; either way the cache
        // directory ends up empty.
        assertEquals(0, context.getCacheDir().list().length);
    }

    /** Presenter, toolbar and hover callbacks. */
    @Test
    public void menuCallbacks() {
        List<String> log = new ArrayList<>();
        MenuContainer root = new MenuContainer(), next = new MenuContainer();
        ActionPresenter presenter = new ActionPresenter();
        presenter.menu = root;
        // One callback serves the presenter and both menus; it logs whether the menu was root,
        // then the all flag.
        presenter.callback = root.callback = next.callback = new PresenterCallback() {
            public void onCloseMenu(MenuContainer menu, boolean all) { log.add((menu == root) + " " + all); }

            public boolean onOpenSubMenu(MenuContainer menu) { return true; }
        };
        NestedMenu sub = new NestedMenu(root, () -> log.add("invoked"));
        ObjectWrapper w = new ObjectWrapper(0, presenter);
        w.onCloseMenu(sub, true);
        // Closing the nested menu first reports root with all false, then a non-root menu with all
        // true.
        assertEquals(List.of("true false", "false true"), log);
        assertFalse(w.onOpenSubMenu(root));
        // The callback answers true, but the wrapper passes that on only for the nested menu; root
        // gets false.
        assertTrue(w.onOpenSubMenu(sub));

        ActionMenuView view = new ActionMenuView();
        w = new ObjectWrapper(0, view);
        Toolbar toolbar = new Toolbar();
        view.mOnMenuItemClickListener = new ToolbarItemClickBridge(toolbar);
        toolbar.mMenuHostHelper = item -> false;
        Object window = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Window.Callback.class}, (p, m, a) -> true);
        toolbar.mOnMenuItemClickListener = new ToolbarItemForwarder(new ToolbarItemForwarder.ToolbarActionBar((Window.Callback) window));
        // The click travels through the view bridge to the toolbar. The menu host helper answers
        // false, so it falls through to the forwarder, whose proxy window callback returns true
        // for every method.
        assertTrue(w.onMenuItemSelected(root, null));

        log.clear();
        CascadingPopup popup = new CascadingPopup(new Handler(Looper.getMainLooper()));
        popup.showingMenus.addAll(List.of(new PopupInfo(root), new PopupInfo(next)));
        w = new ObjectWrapper(0, popup);
        w.onHoverEnter(root, sub.item);
        idleMainLooper(199, MILLISECONDS);
        assertTrue(log.isEmpty());
        idleMainLooper(1, MILLISECONDS);
        // The hover action is delayed 200 ms: nothing happens at 199 ms, and one more millisecond
        // closes the next menu (not root, all false) and invokes the item.
        assertEquals(List.of("false false", "invoked"), log);
        w.onHoverEnter(root, sub.item);
        w.onHoverExit(root, null);
        idleMainLooper(300, MILLISECONDS);
        w.onHoverEnter(sub, sub.item);
        idleMainLooper(300, MILLISECONDS);
        // An exit right after an enter cancels the pending action, and hovering the nested menu
        // itself adds nothing, so the log keeps its two entries.
        assertEquals(2, log.size());
    }

    /** A frame invalidates the bar container's parent. */
    @Test
    public void animationInvalidatesContainerParent() {
        FrameLayout parent = new FrameLayout(context);
        View container = new View(context);
        parent.addView(container);
        shadowOf(parent).clearWasInvalidated();
        new ObjectWrapper(0, new DecorActionBar(container)).onAnimationUpdate(container);
        // The parent's invalidation flag was cleared just before the call, so this observes the
        // update's own invalidate.
        assertTrue(shadowOf(parent).wasInvalidated());
    }
}
