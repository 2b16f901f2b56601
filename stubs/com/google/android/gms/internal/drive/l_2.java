package com.google.android.gms.internal.drive;

import app.bridge.ObjectWrapper;

/**
 * Stand-in for the protobuf coded output stream: writes tags, varints, little-endian fixed values and
 * length-prefixed bytes into a byte array. A null array only counts the bytes.
 */
public class l_2 {
    public final byte[] buffer;
    public int position;
    /** The field writer over this stream. */
    public ObjectWrapper b;

    public l_2(byte[] buffer) {
        this.buffer = buffer;
    }

    /** Writes one byte. */
    public void r(byte value) throws m_2 {
        if (buffer != null) {
            if (position >= buffer.length) throw new m_2("Out of space: position " + position + ", limit " + buffer.length);
            buffer[position] = value;
        }
        position++;
    }

    /** Writes a tag: field number and wire type. */
    public void m(int fieldNumber, int wireType) throws m_2 {
        J((fieldNumber << 3) | wireType);
    }

    /** Writes an int32 varint; a negative value is sign-extended to ten bytes. */
    public void I(int value) throws m_2 {
        if (value >= 0) J(value);
        else D(value);
    }

    /** Writes an unsigned 32-bit varint. */
    public void J(int value) throws m_2 {
        D(value & 0xFFFFFFFFL);
    }

    /** Writes an unsigned 64-bit varint, seven bits a byte, low bits first. */
    public void D(long value) throws m_2 {
        while ((value & ~0x7FL) != 0) {
            r((byte) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        r((byte) value);
    }

    /** Writes four bytes, little-endian. */
    public void g(int value) throws m_2 {
        for (int i = 0; i < 4; i++) r((byte) (value >> (8 * i)));
    }

    /** Writes eight bytes, little-endian. */
    public void G(long value) throws m_2 {
        for (int i = 0; i < 8; i++) r((byte) (value >> (8 * i)));
    }

    /** Writes the length, then the bytes. */
    public void f(j_2 bytes) throws m_2 {
        J(bytes.size());
        for (int i = 0; i < bytes.size(); i++) r(bytes.byteAt(i));
    }
}
