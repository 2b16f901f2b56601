/*
 * One class wraps a single delegate object, and the constructor used decides which role the
 * instance can play. Built on a CodedOutputStream it writes protocol buffer fields, each as a tag
 * and then a payload. Built on a ByteBuffer it reads big-endian values. Built with the map
 * constructor it loads typefaces and records them by native handle, and built on the various menu,
 * toolbar, games-manager or telemetry objects it forwards callbacks and calls. Every method casts
 * the delegate to the type it needs, so calling a method on a wrapper built for a different role
 * throws ClassCastException.
 */
package app.bridge;

import calls.RemoteCall;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultRegistry;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.StyleExtractor;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import fonts.FontDescriptor;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.drive.AbstractMessageLite;
import com.google.android.gms.internal.drive.ByteString;
import com.google.android.gms.internal.drive.CodedOutputStream;
import com.google.android.gms.internal.drive.CodedOutputStream.OutOfSpaceException;
import com.google.android.gms.internal.drive.MessageLite;
import com.google.android.gms.internal.drive.Schema;
import com.google.android.gms.internal.games_v2.zzy;

import appbar.DecorActionBar;
import appbar.ToolbarItemForwarder;

import menu.CascadingPopup;
import menu.HoverRunnable;
import menu.MenuCallback;
import menu.MenuContainer;
import menu.MenuEntry;
import menu.NestedMenu;
import menu.PopupInfo;
import menu.PresenterCallback;

import widget.ActionMenuItemListener;
import widget.ActionPresenter;
import widget.ItemHoverListener;
import widget.Logger;
import widget.StateCallback;
import widget.ToolbarItemClickBridge;
import widget.ToolbarMenuListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import games.ApiCall;
import games.ApiCallListener;
import games.ApiCallRunnable;
import games.ApiManagerImpl;
import games.AuthState;
import games.SignInType;

import tasks.Checks;
import tasks.CompletionListener;
import tasks.CompletionSource;
import tasks.TaskExecutors;
import tasks.TaskHandle;

import outcomes.Exceptions;

import api.ApiClient;
import api.StatusException;

import util.IoUtils;

import fontres.FontFamilyEntry;
import fontres.FontFileEntry;

import text.TextViewHelper;

import clients.BaseClient;

import telemetry.TelemetryClient;
import telemetry.TelemetryService;

import binder.BaseProxy;

/**
 * Implements several unrelated callback interfaces; each override only works when the delegate is
 * the object that callback expects.
 */
public class ObjectWrapper implements ViewPropertyAnimatorUpdateListener, StateCallback, PresenterCallback, MenuCallback, ItemHoverListener, RemoteCall, CompletionListener {
	/**
	 * Assigned once by a constructor and never replaced; methods cast it on each use instead of
	 * keeping typed copies.
	 */
	public final Object delegate;
	
	/**
	 * Stores the given object unchanged; executeApiCall uses this constructor to wrap an ApiCall.
	 */
	public ObjectWrapper(int kind, Object delegate) {
		this.delegate = delegate;
	}
	
	/**
	 * The empty concurrent map filled by createFromFontFamilyEntry, keyed by a typeface's native
	 * handle and holding the family entry it came from.
	 */
	public ObjectWrapper(BridgeUtils utils) {
		delegate = new ConcurrentHashMap<>();
	}
	/**
	 * The back-link lets writeGroup and writeMessage hand output.wrapper to the schema, so nested
	 * fields are written by this same wrapper and stream.
	 */
	public ObjectWrapper(CodedOutputStream output) {
		if (output == null) throw new NullPointerException("output");
		delegate = output;
		// Links the writer back to this wrapper so nested messages written through output.wrapper
		// go to the same writer.
		output.wrapper = this;
	}
	
	/**
	 * Changing the order mutates the caller's buffer too, so readUInt32 reads the most significant
	 * byte first.
	 */
	public ObjectWrapper(ByteBuffer buffer) {
		delegate = buffer;
		buffer.order(ByteOrder.BIG_ENDIAN);
	}
	
	// Kind 0 of the extractor reads font infos, any other kind reads font file entries.
	public static Object selectBestMatch(Object[] candidates, int style, StyleExtractor extractor) {
		// Bit 1 of the style selects bold (700); otherwise normal weight (400) is the target.
		int targetWeight = (style & 1) == 0 ? 400 : 700;
		boolean targetItalic = (style & 2) != 0;
		int bestScore = Integer.MAX_VALUE;
		Object best = null;
		for (Object candidate : candidates) {
			int kind = extractor.kind;
			
			int weight;
			switch (kind) {
				case 0:
					weight = ((FontDescriptor) candidate).weight;
					break;
				default:
					weight = ((FontFileEntry) candidate).weight;
					break;
			}
			int score = Math.abs(weight - targetWeight) * 2;
			
			boolean italic;
			switch (kind) {
				case 0:
					italic = ((FontDescriptor) candidate).italic;
					break;
				default:
					italic = ((FontFileEntry) candidate).italic;
					break;
			}
			
			boolean italicMismatch = italic != targetItalic;
			int totalScore = score + (italicMismatch ? 1 : 0);
			
			// The first candidate is always taken, and a later one replaces it only with a
			// strictly lower score, so ties keep the earlier entry.
			if (best != null && bestScore <= totalScore) {
				continue;
			}
			
			best = candidate;
			bestScore = totalScore;
		}
		return best;
	}
	
	/**
	 * The path depends on the current auth state. When authenticated, the call runs at once on the
	 * current client. When authentication failed, a failed task with status code 4 is returned,
	 * and when uninitialized, one with status code 10. In any other state the call is queued
	 * through a runnable on the main thread, and the returned task completes when the listener
	 * fires.
	 */
	public final Exceptions executeApiCall(ApiCall call) {
		ApiManagerImpl manager = (ApiManagerImpl) this.delegate;
		
		ObjectWrapper callWrapper = new ObjectWrapper(21, call);
		
		AuthState state = manager.authState.get();
		
		String message = "Executing API call with authentication state: ".concat(String.valueOf(state));
		
		String tag = Checks.logTag("GamesApiManager");
		
		Logger logger = Checks.logger;
		// The message string is built even when verbose logging is off; only the write is skipped.
		if (logger.isLoggable(Log.VERBOSE)) Log.v(tag, logger.format(message));
		
		if (state == AuthState.AUTHENTICATED) {
			ApiClient client = manager.client.get();
			
			return call.execute(client);
		}
		
		StatusException failure;
		
		if (state == AuthState.AUTHENTICATION_FAILED) {
			failure = new StatusException(new Status(4, null));
		}
		else {
			if (state != AuthState.UNINITIALIZED) {
				CompletionSource source = new CompletionSource();
				ApiCallListener listener = new ApiCallListener(callWrapper, source);
				ApiCallRunnable runnable = new ApiCallRunnable(1, manager, listener);
				
				// On the main thread the runnable runs synchronously before the task is returned;
				// elsewhere it is posted, so the task may still be pending on return.
				if (Looper.myLooper() == Looper.getMainLooper()) {
					runnable.run();
				}
				else {
					TaskExecutors.mainThread.execute(runnable);
				}
				return source.task;
			}
			else {
				failure = new StatusException(new Status(10, null, 0));
			}
		}
		
		return Checks.forException(failure);
	}
	
	/**
	 * Writes a start-group tag (wire type 3), then the message's fields through the shared
	 * wrapper, then an end-group tag (wire type 4) with the same field number.
	 */
	public final void writeGroup(int fieldNumber, Schema schema, Object message) throws OutOfSpaceException {
		CodedOutputStream output = (CodedOutputStream)this.delegate;
		MessageLite value = (MessageLite)message;
		output.writeTag(fieldNumber, 3);
		schema.writeTo(value, output.wrapper);
		output.writeTag(fieldNumber, 4);
	}
	
	/**
	 * Varint wire type 0; a boolean always fits in one raw byte, 1 or 0.
	 */
	public final void writeBool(int fieldNumber, boolean value) throws OutOfSpaceException {
		((CodedOutputStream)this.delegate).writeTag(fieldNumber, 0);
		
		((CodedOutputStream)this.delegate).writeRawByte(value ? (byte) 1 : (byte) 0);
	}
	
	/**
	 * Takes the value before the field number, unlike the int writers. Example: -1 gives shifted
	 * -2 and a sign mask of all ones, and -2 XOR -1 is 1; 1 gives 2 XOR 0, which is 2.
	 */
	public final void writeSInt64(long value, int fieldNumber) throws OutOfSpaceException {
		((CodedOutputStream)this.delegate).writeTag(fieldNumber, 0);
		
		// ZigZag encoding
		long shifted = value << 1;
		// The arithmetic shift yields all ones for negative values and zero otherwise, so the XOR
		// flips the bits only for negatives.
		value >>= 63;
		((CodedOutputStream)this.delegate).writeUInt64NoTag(shifted ^ value);
	}
	
	/**
	 * Uses varint wire type 0 with the stream's int32 encoding, the same path writeEnum takes.
	 */
	public final void writeInt32(int fieldNumber, int value) throws OutOfSpaceException {
		((CodedOutputStream)this.delegate).writeTag(fieldNumber, 0);
		((CodedOutputStream)this.delegate).writeInt32NoTag(value);
	}
	
	/**
	 * Wire type 1 marks an eight-byte little-endian payload; writeSFixed64 writes the identical
	 * bits, since signedness only matters when the value is read back.
	 */
	public final void writeFixed64(long value, int fieldNumber) throws OutOfSpaceException {
		((CodedOutputStream)this.delegate).writeTag(fieldNumber, 1);
		((CodedOutputStream)this.delegate).writeFixed64NoTag(value);
	}
	
	public final void writeUInt32(int fieldNumber, int value) throws OutOfSpaceException {
		((CodedOutputStream)this.delegate).writeTag(fieldNumber, 0);
		((CodedOutputStream)this.delegate).writeUInt32NoTag(value);
	}
	
	public final void writeSInt32(int fieldNumber, int value) throws OutOfSpaceException {
		((CodedOutputStream)this.delegate).writeTag(fieldNumber, 0);
		// ZigZag encoding
		// Same ZigZag on 32 bits: -1 becomes 1, 2 becomes 4.
		int shifted = value << 1;
		value >>= 31;
		((CodedOutputStream)this.delegate).writeUInt32NoTag(shifted ^ value);
	}
	
	/**
	 * Wire type 5 marks a four-byte payload; writeSFixed32 and writeFloat share it.
	 */
	public final void writeFixed32(int fieldNumber, int value) throws OutOfSpaceException {
		((CodedOutputStream)this.delegate).writeTag(fieldNumber, 5);
		((CodedOutputStream)this.delegate).writeFixed32NoTag(value);
	}
	
	/**
	 * Parameter order is value then field number, as in the other 64-bit writers.
	 */
	public final void writeUInt64(long value, int fieldNumber) throws OutOfSpaceException {
		((CodedOutputStream)this.delegate).writeTag(fieldNumber, 0);
		((CodedOutputStream)this.delegate).writeUInt64NoTag(value);
	}
	
	public final void writeSFixed64(long value, int fieldNumber) throws OutOfSpaceException {
		((CodedOutputStream)this.delegate).writeTag(fieldNumber, 1);
		((CodedOutputStream)this.delegate).writeFixed64NoTag(value);
	}
	
	public final void writeSFixed32(int fieldNumber, int value) throws OutOfSpaceException {
		((CodedOutputStream)this.delegate).writeTag(fieldNumber, 5);
		((CodedOutputStream)this.delegate).writeFixed32NoTag(value);
	}
	
	public final void writeEnum(int fieldNumber, int value) throws OutOfSpaceException {
		((CodedOutputStream)this.delegate).writeTag(fieldNumber, 0);
		((CodedOutputStream)this.delegate).writeInt32NoTag(value);
	}
	
	/**
	 * Shares the unsigned varint path with writeUInt64, so a negative long is written as its
	 * two's-complement bits and takes the full ten varint bytes.
	 */
	public final void writeInt64(long value, int fieldNumber) throws OutOfSpaceException {
		((CodedOutputStream)this.delegate).writeTag(fieldNumber, 0);
		((CodedOutputStream)this.delegate).writeUInt64NoTag(value);
	}
	
	/**
	 * Callers must follow it with the group's fields and a writeEndGroup for the same field
	 * number.
	 */
	public final void writeStartGroup(int fieldNumber) throws OutOfSpaceException {
		((CodedOutputStream)this.delegate).writeTag(fieldNumber, 3);
	}
	
	public final void writeEndGroup(int fieldNumber) throws OutOfSpaceException {
		((CodedOutputStream)this.delegate).writeTag(fieldNumber, 4);
	}
	
	/**
	 * The helper is created per wrapper and bound to this view; a null view fails immediately
	 * instead of on first use.
	 */
	public ObjectWrapper(TextView view) {
		if (view == null) throw new NullPointerException("textView cannot be null");
		delegate = new TextViewHelper(view);
	}
	
	public ObjectWrapper(ActivityResultRegistry registry) {
		delegate = registry;
	}
	
	/**
	 * For a submenu the whole menu tree is closed from its root first, and then the presenter's
	 * own callback, if set, is notified with the original arguments.
	 */
	@Override
	public final void onCloseMenu(MenuContainer menu, boolean allMenusAreClosing) {
		if (menu instanceof NestedMenu) menu.getRootMenu().close(false);
		
		PresenterCallback callback = ((ActionPresenter)this.delegate).callback;
		
		if (callback != null) {
			callback.onCloseMenu(menu, allMenusAreClosing);
		}
	}
	
	@Override
	public final void onMenuModeChange(MenuContainer menu) {
		MenuCallback callback = ((ActionMenuView)this.delegate).mMenuBuilderCallback;
		if (callback != null) {
			callback.onMenuModeChange(menu);
		}
	}
	
	/**
	 * Returns false for the presenter's root menu and when no callback is set.
	 */
	@Override
	public final boolean onOpenSubMenu(MenuContainer menu) {
		ActionPresenter presenter = (ActionPresenter)this.delegate;
		if (menu == presenter.menu) return false;
		
		((NestedMenu)menu).item.getClass();
		
		// Reached only when the menu is a NestedMenu with a non-null item; otherwise the preceding
		// line throws.
		PresenterCallback callback = presenter.callback;
		if (callback != null) return callback.onOpenSubMenu(menu);
		
		return false;
	}
	
	/**
	 * Copies the outcome of the finished task into the listener's completion source: the exception
	 * on failure, the result on success.
	 */
	@Override
	public final void onComplete(Exceptions task) {
		ApiCallListener listener = (ApiCallListener)this.delegate;
		
		boolean successful = task.isSuccessful();
		
		CompletionSource source = listener.completionSource;
		
		if (!successful) {
			Exception exception = task.getException();
			IoUtils.requireNonNull(exception);
			source.task.setException(exception);
			return;
		}
		
		source.setResult(task.getResult());
	}
	
	/**
	 * Any pending hover action is cancelled first. The hovered menu is then located among the
	 * menus on screen, and the popup after it (or null when it is the last) is handed to a
	 * runnable that runs 200 ms later. Example: with menus A, B and C showing, hovering B
	 * schedules with C; hovering C schedules with null.
	 */
	@Override
	public final void onHoverEnter(MenuContainer menu, MenuEntry item) {
		CascadingPopup popup = (CascadingPopup)this.delegate;
		popup.handler.removeCallbacksAndMessages(null);
		int size = popup.showingMenus.size();
		
		int index = 0;
		while (index < size) {
			if (menu != ((PopupInfo)popup.showingMenus.get(index)).menu) {
				index++;
				continue;
			}
			else break;
		}
		// The search loop ends with index equal to size when the menu is not showing, which is
		// mapped to -1 so the method returns without scheduling.
		if (index >= size) index = -1;
		if (index == -1) {
			return;
		}
		int nextIndex = index + 1;
		PopupInfo next = nextIndex < popup.showingMenus.size() ? (PopupInfo)popup.showingMenus.get(nextIndex) : null;
		HoverRunnable runnable = new HoverRunnable(this, next, item, menu, 0);
		
		long uptime = SystemClock.uptimeMillis() + 200L;
		
		Handler handler = popup.handler;
		// The menu is the token, so onHoverExit can cancel exactly this runnable with
		// removeCallbacksAndMessages(menu).
		handler.postAtTime(runnable, menu, uptime);
	}
	
	@Override
	public void onBegin(int value) {
	}
	
	@Override
	public void onEnd(int value) {
	}
	
	/**
	 * The toolbar's menu host helper gets the item first, and only if it declines is the item sent
	 * to the window callback of the forwarding action bar with feature id 0. Returns false when no
	 * listener is set or neither handles the item. The listener must be a ToolbarItemClickBridge,
	 * or the cast throws.
	 */
	@Override
	public final boolean onMenuItemSelected(MenuContainer menu, MenuItem item) {
		ActionMenuItemListener listener = ((ActionMenuView)this.delegate).mOnMenuItemClickListener;
		
		if (listener != null) {
			Toolbar toolbar = ((ToolbarItemClickBridge)listener).toolbar;
			
			boolean handled = false;
			if (toolbar.mMenuHostHelper.onMenuItemSelected(item)) handled = true;
			else {
				ToolbarMenuListener menuListener = toolbar.mOnMenuItemClickListener;
				if (menuListener != null && ((ToolbarItemForwarder)menuListener).actionBar.windowCallback.onMenuItemSelected(0, item)) {
					handled = true;
				}
			}
			
			if (handled) return true;
			
		}
		return false;
	}
	
	/**
	 * Sends the telemetry data as a one-way binder transaction with code 1 and no reply parcel. An
	 * int flag of 0 or 1 before the data tells the receiver whether a parcelable follows. The
	 * completion source gets a null result only after transact returns; any throwable is rethrown
	 * unchecked, leaving the source uncompleted.
	 */
	@Override
	public final void accept(Object client, Object completionSource) {
		try {
			Parcelable telemetry = (TelemetryData)this.delegate;
			BaseClient telemetryClient = (TelemetryClient)client;
			CompletionSource source = (CompletionSource)completionSource;
			BaseProxy service = (TelemetryService)telemetryClient.getService();
			Parcel parcel = Parcel.obtain();
			parcel.writeInterfaceToken(service.descriptor);
			if (telemetry == null) {
				parcel.writeInt(0);
			}
			else {
				parcel.writeInt(1);
				telemetry.writeToParcel(parcel, 0);
			}
			try {
				// one-way binder call
				service.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
			}
			finally {
				// Recycling in finally returns the parcel to the pool even when transact throws.
				parcel.recycle();
			}
			source.setResult(null);
		}
		catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}
	
	/**
	 * Cancels only callbacks posted with this menu as the token, meaning the delayed runnable from
	 * onHoverEnter.
	 */
	@Override
	public final void onHoverExit(MenuContainer menu, MenuItem item) {
		((CascadingPopup)this.delegate).handler.removeCallbacksAndMessages(menu);
	}
	
	/**
	 * Invalidates the parent of the container view on every animation frame so it redraws while
	 * the bar animates.
	 */
	@Override
	public final void onAnimationUpdate(View view) {
		((View)((DecorActionBar)this.delegate).containerView.getParent()).invalidate();
	}
	
	/**
	 * Requires a wrapper built by the map constructor. Chooses the closest font file for the
	 * style, loads it through the shared TypefaceCompat implementation, caches it under its
	 * resource key and, when its native handle can be read, maps that handle to the family entry.
	 * Returns null when the family has no files.
	 */
	public Typeface createFromFontFamilyEntry(Context context, FontFamilyEntry entry, Resources resources, int style) {
		StyleExtractor extractor = new StyleExtractor(1);
		FontFileEntry best = (FontFileEntry)selectBestMatch(entry.entries, style, extractor);
		if (best == null) {
			return null;
		}
		int resourceId = best.resourceId;
		String fileName = best.fileName;
		Typeface typeface = TypefaceCompat.sTypefaceCompatImpl.createFromResourcesFontFile(context, resources, resourceId, fileName, style);
		if (typeface != null) {
			String key = TypefaceCompat.createResourceUid(resources, resourceId, fileName, 0, style);
			TypefaceCompat.sTypefaceCache.put(key, typeface);
		}
		long nativeInstance;
		if (typeface != null) {
			try {
				// Reads Typeface's private native_instance field by reflection; on failure the
				// error is logged and the handle is 0, which skips the map entry while the
				// typeface is still returned.
				Field field = Typeface.class.getDeclaredField("native_instance");
				field.setAccessible(true);
				nativeInstance = ((Number)field.get(typeface)).longValue();
			}
			catch (NoSuchFieldException | IllegalAccessException e) {
				Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
				nativeInstance = 0L;
			}
		}
		else {
			nativeInstance = 0L;
		}
		if (nativeInstance != 0L) {
			((ConcurrentHashMap)this.delegate).put(nativeInstance, entry);
		}
		return typeface;
	}
	
	/**
	 * Returns null for an empty array or when the chosen font's content URI cannot be opened or
	 * read.
	 */
	public Typeface createFromFontInfo(Context context, FontDescriptor[] fonts, int style) {
		int length = fonts.length;
		InputStream stream = null;
		if (length < 1) {
			return null;
		}
		// Never null here: the array is non-empty, and selectBestMatch always keeps at least the
		// first candidate.
		FontDescriptor font = findBestFont(style, fonts);
		try {
			stream = context.getContentResolver().openInputStream(font.uri);
			return createFromInputStream(context, stream);
		}
		catch (IOException e) {
			return null;
		}
		finally {
			IoUtils.closeQuietly(stream);
		}
	}
	
	/**
	 * Copies the stream into a temporary file because the typeface is created from a file path.
	 * The file is deleted in finally on every path, including a failed copy, after
	 * Typeface.createFromFile has read it. Returns null if no temp file is available or creation
	 * throws a RuntimeException.
	 */
	public Typeface createFromInputStream(Context context, InputStream stream) {
		File file = IoUtils.getTempFile(context);
		if (file == null) {
			return null;
		}
		try {
			if (!IoUtils.copyToFile(file, stream)) {
				return null;
			}
			return Typeface.createFromFile(file.getPath());
		}
		catch (RuntimeException e) {
			return null;
		}
		finally {
			file.delete();
		}
	}
	
	/**
	 * Same temp-file steps as createFromInputStream, with the resource's bytes as the source.
	 */
	public Typeface createFromResourcesFontFile(Context context, Resources resources, int resourceId, String path, int style) {
		File file = IoUtils.getTempFile(context);
		if (file == null) {
			return null;
		}
		try {
			if (!IoUtils.copyToFile(file, resources, resourceId)) {
				return null;
			}
			return Typeface.createFromFile(file.getPath());
		}
		catch (RuntimeException e) {
			return null;
		}
		finally {
			file.delete();
		}
	}
	
	/**
	 * Uses extractor kind 0 so weights and italic flags are read from FontDescriptor fields.
	 */
	public FontDescriptor findBestFont(int style, FontDescriptor[] fonts) {
		return (FontDescriptor)selectBestMatch(fonts, style, new StyleExtractor(0));
	}
	
	/**
	 * getInt sign-extends into the long, so the mask keeps only the low 32 bits. Example: bytes FF
	 * FF FF FE read as -2 and become 4294967294. Advances the position by four.
	 */
	public final long readUInt32() {
		long value = ((ByteBuffer)this.delegate).getInt();
		
		return 4294967295L & value;
	}
	
	/**
	 * Moves the position forward by count; a negative count moves it back, and a target past the
	 * limit makes Buffer.position throw IllegalArgumentException.
	 */
	public final void skipBytes(int count) {
		ByteBuffer buffer = (ByteBuffer)this.delegate;
		((Buffer)buffer).position(buffer.position() + count);
	}
	
	/**
	 * Must run on the main thread. A new attempt starts only when the state can move from
	 * UNINITIALIZED, or else from AUTHENTICATION_FAILED, to AUTHENTICATING; otherwise the task for
	 * the current state and pending source is returned unchanged. A new attempt fails any previous
	 * pending source, installs a fresh one, marks the sign-in as automatic and starts
	 * authentication.
	 */
	public final TaskHandle startAuthenticationIfNecessary() {
		ApiManagerImpl manager = (ApiManagerImpl)this.delegate;
		
		Checks.log("GamesApiManager", "startAuthenticationIfNecessary() signInType: 1");
		Checks.ensureMainThread();
		
		AtomicReference state = manager.authState;
		
		AuthState expected = AuthState.UNINITIALIZED;
		AuthState authenticating = AuthState.AUTHENTICATING;
		
		if (!Checks.compareAndSet(state, expected, authenticating)) {
			expected = AuthState.AUTHENTICATION_FAILED;
			
			if (!Checks.compareAndSet(state, expected, authenticating)) {
				Checks.log("GamesApiManager", "Authentication attempt skipped. Already authenticated or authenticating. State: ".concat(String.valueOf(state.get())));
				return ApiManagerImpl.authenticationTask(state, manager.pendingAuthentication.get());
			}
		}
		AtomicReference<CompletionSource> pending = manager.pendingAuthentication;
		
		CompletionSource previous = pending.get();
		// The earlier caller's task fails with IllegalStateException, so only the newest attempt's
		// source is completed by this run.
		if (previous != null) previous.trySetException(new IllegalStateException("New authentication attempt in progress"));
		
		CompletionSource source = new CompletionSource();
		pending.set(source);
		
		manager.signInType.set(SignInType.AUTOMATIC);
		
		manager.authenticate(source, new zzy(1, null));
		
		return ApiManagerImpl.authenticationTask(state, pending.get());
	}
	
	/**
	 * Raw bits keep NaN payloads as they are; written as a fixed 64-bit field, wire type 1.
	 */
	public final void writeDouble(int fieldNumber, double value) throws OutOfSpaceException {
		CodedOutputStream output = (CodedOutputStream)this.delegate;
		long bits = Double.doubleToRawLongBits(value);
		output.writeTag(fieldNumber, 1);
		output.writeFixed64NoTag(bits);
	}
	
	public final void writeFloat(int fieldNumber, float value) throws OutOfSpaceException {
		CodedOutputStream output = (CodedOutputStream)this.delegate;
		int bits = Float.floatToRawIntBits(value);
		output.writeTag(fieldNumber, 5);
		output.writeFixed32NoTag(bits);
	}
	
	/**
	 * Wire type 2 is length-delimited; writeBytesNoTag writes the length and then the bytes.
	 */
	public final void writeBytes(int fieldNumber, ByteString bytes) throws OutOfSpaceException {
		CodedOutputStream output = (CodedOutputStream)this.delegate;
		output.writeTag(fieldNumber, 2);
		output.writeBytesNoTag(bytes);
	}
	
	/**
	 * The length prefix must be written before the body, so the size comes first. A memoized size
	 * of -1 means it has not been computed; it is then computed once by the schema and stored for
	 * later writes of the same message.
	 */
	public final void writeMessage(int fieldNumber, Schema schema, Object message) throws OutOfSpaceException {
		CodedOutputStream output = (CodedOutputStream)this.delegate;
		MessageLite value = (MessageLite)message;
		output.writeTag(fieldNumber, 2);
		AbstractMessageLite sized = (AbstractMessageLite)value;
		int size = sized.getMemoizedSerializedSize();
		if (size == -1) {
			size = schema.getSerializedSize(sized);
			sized.setMemoizedSerializedSize(size);
		}
		output.writeUInt32NoTag(size);
		schema.writeTo(value, output.wrapper);
	}
	
	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
