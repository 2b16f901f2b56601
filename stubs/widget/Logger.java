package widget;

import android.util.Log;

/** Stand-in for the Play services logger: a tag and a prefix put before each message. */
public final class Logger {
    public final String tag;
    public final String prefix;

    public Logger(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix;
    }

    public boolean isLoggable(int level) {
        return Log.isLoggable(tag, level);
    }

    public String format(String message) {
        return prefix.concat(message);
    }
}
