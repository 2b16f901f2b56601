package com.google.android.gms.internal.drive;

import app.bridge.ObjectWrapper;

/** Stand-in for a protobuf message schema: writes a message's fields through a writer, and sizes it. */
public abstract class w0_2 {
    /** Writes every field of message through writer. */
    public abstract void a(Object message, ObjectWrapper writer) throws m_2;

    /** The serialized size of message: the bytes a counting writer receives. */
    public int c(Object message) throws m_2 {
        l_2 counter = new l_2(null);
        a(message, new ObjectWrapper(counter));
        return counter.position;
    }
}
