package com.google.android.gms.internal.drive;

import java.io.IOException;

/** Stand-in for the protobuf writer's out-of-space exception. */
public class m_2 extends IOException {
    public m_2(String message) {
        super(message);
    }
}
