package com.google.android.gms.internal.drive;

import app.bridge.ObjectWrapper;

/** Stand-in for a protobuf message schema: writes a message's fields through a writer, and sizes it. */
public abstract class Schema {
    /** Writes every field of message through writer. */
    public abstract void writeTo(Object message, ObjectWrapper writer) throws CodedOutputStream.OutOfSpaceException;

    /** The serialized size of message: the bytes a counting writer receives. */
    public int getSerializedSize(Object message) throws CodedOutputStream.OutOfSpaceException {
        // Protobuf's Schema works this out from field sizes rather than by a dry-run write.
        CodedOutputStream counter = new CodedOutputStream(null);
        writeTo(message, new ObjectWrapper(counter));
        return counter.position;
    }
}
