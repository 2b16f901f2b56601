package com.google.android.gms.internal.drive;

import java.nio.charset.Charset;

/** Stand-in for protobuf's internal charset holder. */
public final class w_2 {
    public static final Charset a = Charset.forName("UTF-8");
}
