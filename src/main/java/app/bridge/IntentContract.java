package app.bridge;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public abstract class IntentContract {
	public abstract Intent createIntent(Context context, Object input);
	
	public abstract Object parseResult(Intent intent, int resultCode);
	
	/**
	 * A null context is rejected; otherwise the result is always null.
	 */
	public ObjectWrapper checkContext(Context context, Object input) {
		Intrinsics.checkNotNullParameter(context, "context");
		
		return null;
	}
}
