package fonts;

import android.net.Uri;

/** Stand-in for the font provider's font info: where a font is and its style. */
public final class FontDescriptor {
    public final Uri uri;
    public final int weight;
    public final boolean italic;

    public FontDescriptor(Uri uri, int weight, boolean italic) {
        this.uri = uri;
        this.weight = weight;
        this.italic = italic;
    }
}
