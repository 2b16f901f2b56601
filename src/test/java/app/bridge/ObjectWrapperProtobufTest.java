/*
 * Checks ObjectWrapper as a protobuf field writer over a CodedOutputStream and as a reader over a
 * ByteBuffer, comparing the results with encodings worked out from the wire rules.
 */
package app.bridge;

import static org.junit.Assert.*;

import com.google.android.gms.internal.drive.*;
import java.nio.*;
import java.util.HexFormat;
import org.junit.Test;

public class ObjectWrapperProtobufTest {
    static final class Msg extends AbstractMessageLite {}

    /**
     * Writes field 1 as uint32 150, which encodes as tag 08 followed by varint 96 01: three bytes.
     */
    static final Schema SCHEMA = new Schema() {
        public void writeTo(Object message, ObjectWrapper writer) throws CodedOutputStream.OutOfSpaceException { writer.writeUInt32(1, 150); }
    };

    /** Tags and wire formats, worked out by hand. */
    @Test
    public void writesWireFormat() throws Exception {
        CodedOutputStream out = new CodedOutputStream(new byte[99]);
        ObjectWrapper w = new ObjectWrapper(out);
        w.writeBool(1, true);
        w.writeSInt64(-2L, 2);
        w.writeInt32(3, -1);
        w.writeFixed64(0x0102030405060708L, 4);
        w.writeUInt32(5, 300);
        w.writeSInt32(6, -3);
        w.writeFixed32(7, 1);
        w.writeFloat(8, 1.0f);
        w.writeDouble(9, 1.0);
        w.writeBytes(10, new ByteString(new byte[] {1, 2}));
        w.writeStartGroup(12);
        w.writeEndGroup(12);
        Msg msg = new Msg();
        w.writeMessage(13, SCHEMA, msg);
        w.writeGroup(14, SCHEMA, msg);
        w.writeBool(16, false);
        // Each tag is the field number shifted left by 3 bits plus the wire type. Field 5 varint
        // gives 28, and 300 encodes as ac 02. Field 3's -1 is sign-extended to a ten-byte varint,
        // and field 16 needs the two-byte tag 80 01.
        String expected = "0801" + "1003" + "18ffffffffffffffffff01" + "210807060504030201" + "28ac02" + "3005" + "3d01000000"
                + "450000803f" + "49000000000000f03f" + "52020102" + "63" + "64" + "6a03089601" + "7308960174" + "800100";
        assertEquals(expected, HexFormat.of().formatHex(out.buffer, 0, out.position));
        // Three matches the 08 96 01 that SCHEMA wrote inside fields 13 and 14.
        assertEquals(3, msg.getMemoizedSerializedSize());
    }

    /** Big-endian unsigned reads and skips. */
    @Test
    public void readsUInt32AndSkips() {
        ByteBuffer buffer = ByteBuffer.wrap(new byte[] {-1, -1, -1, -1, 9, 9, 9, 9, 0, 0, 1, 5});
        ObjectWrapper r = new ObjectWrapper(buffer.order(ByteOrder.LITTLE_ENDIAN));
        assertEquals(4294967295L, r.readUInt32());
        r.skipBytes(4);
        // Bytes 0,0,1,5 read as 1*256+5 = 261, the big-endian value, even though the buffer was
        // set to little-endian. Four 0xff bytes gave 4294967295, so the result is unsigned.
        assertEquals(261L, r.readUInt32());
    }
}
