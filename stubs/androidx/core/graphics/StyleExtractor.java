package androidx.core.graphics;

/** Stand-in for the font style extractor: kind 0 reads font infos, other kinds font file entries. */
public final class StyleExtractor {
    public final int kind;

    public StyleExtractor(int kind) {
        this.kind = kind;
    }
}
