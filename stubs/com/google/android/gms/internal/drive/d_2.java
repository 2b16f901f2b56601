package com.google.android.gms.internal.drive;

/** Stand-in for the protobuf abstract message: caches its serialized size (-1 until computed). */
public abstract class d_2 implements n0_2 {
    private int memoizedSize = -1;

    public int a() {
        return memoizedSize;
    }

    public void b(int size) {
        memoizedSize = size;
    }
}
