package app.bridge;

import android.content.Intent;

import androidx.activity.i_2;

import tasks.Checks;

public abstract class IntentContract {
	public abstract Intent createIntent(i_2 context, Object input);
	
	public abstract Object parseResult(Intent intent, int resultCode);
	
	/**
	 * A null context is rejected by Checks; otherwise the result is always null.
	 */
	public ObjectWrapper checkContext(i_2 context, Object input) {
		Checks.checkNotNull("context", context);
		
		return null;
	}
}
