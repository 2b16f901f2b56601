package com.google.android.gms.internal.drive;

import java.io.IOException;

import app.bridge.ObjectWrapper;

/**
 * Stand-in for the protobuf coded output stream: writes tags, varints, little-endian fixed values and
 * length-prefixed bytes into a byte array. A null array only counts the bytes.
 */
public class CodedOutputStream {
    public final byte[] buffer;
    public int position;
    /** The field writer over this stream. */
    public ObjectWrapper wrapper;

    /**
     * Protobuf's CodedOutputStream has no public constructor and no counting mode for a null
     * array. It is made through newInstance, and sizes come from its static compute methods.
     */
    public CodedOutputStream(byte[] buffer) {
        this.buffer = buffer;
    }

    public void writeRawByte(byte value) throws OutOfSpaceException {
        if (buffer != null) {
            if (position >= buffer.length) throw new OutOfSpaceException("Out of space: position " + position + ", limit " + buffer.length);
            buffer[position] = value;
        }
        position++;
    }

    /** Writes a tag: field number and wire type. */
    public void writeTag(int fieldNumber, int wireType) throws OutOfSpaceException {
        writeUInt32NoTag((fieldNumber << 3) | wireType);
    }

    /** Writes an int32 varint; a negative value is sign-extended to ten bytes. */
    public void writeInt32NoTag(int value) throws OutOfSpaceException {
        if (value >= 0) writeUInt32NoTag(value);
        else writeUInt64NoTag(value);
    }

    public void writeUInt32NoTag(int value) throws OutOfSpaceException {
        writeUInt64NoTag(value & 0xFFFFFFFFL);
    }

    /** Writes an unsigned 64-bit varint, seven bits a byte, low bits first. */
    public void writeUInt64NoTag(long value) throws OutOfSpaceException {
        while ((value & ~0x7FL) != 0) {
            writeRawByte((byte) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        writeRawByte((byte) value);
    }

    /** Writes four bytes, little-endian. */
    public void writeFixed32NoTag(int value) throws OutOfSpaceException {
        for (int i = 0; i < 4; i++) writeRawByte((byte) (value >> (8 * i)));
    }

    /** Writes eight bytes, little-endian. */
    public void writeFixed64NoTag(long value) throws OutOfSpaceException {
        for (int i = 0; i < 8; i++) writeRawByte((byte) (value >> (8 * i)));
    }

    /** Writes the length, then the bytes. */
    public void writeBytesNoTag(ByteString bytes) throws OutOfSpaceException {
        writeUInt32NoTag(bytes.size());
        for (int i = 0; i < bytes.size(); i++) writeRawByte(bytes.byteAt(i));
    }

    /** Thrown when the array has no room left for a write. */
    public static class OutOfSpaceException extends IOException {
        public OutOfSpaceException(String message) {
            super(message);
        }
    }
}
