package com.google.android.gms.internal.drive;

/** Stand-in for the protobuf lite message type. */
public interface MessageLite {
}
