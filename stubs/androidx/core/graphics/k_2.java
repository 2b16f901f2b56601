package androidx.core.graphics;

/** Stand-in for the font style extractor: kind 0 reads font infos, other kinds font file entries. */
public final class k_2 {
    public final int a;

    public k_2(int kind) {
        a = kind;
    }
}
