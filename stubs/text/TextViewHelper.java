package text;

import android.widget.TextView;

/** Stand-in for the compat text view helper: bound to its text view. */
public final class TextViewHelper {
    public final TextView view;

    public TextViewHelper(TextView view) {
        this.view = view;
    }
}
