package com.google.android.gms.internal.drive;

/** Stand-in for the protobuf abstract message: caches its serialized size (-1 until computed). */
public abstract class AbstractMessageLite implements MessageLite {
    private int memoizedSize = -1;

    public int getMemoizedSerializedSize() {
        return memoizedSize;
    }

    public void setMemoizedSerializedSize(int size) {
        memoizedSize = size;
    }
}
