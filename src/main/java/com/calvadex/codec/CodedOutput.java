/*
 * Writes protocol message fields into a caller-supplied byte array, up to a fixed length. The
 * static helpers build tags, size varints and ZigZag-map signed values, and the write methods emit
 * varints, fixed-width values or raw bytes. Every write goes through the bounds check on position
 * against limit, and position only moves forward.
 */
package com.calvadex.codec;

import java.io.IOException;

/**
 * Encodes and writes protocol message fields.
 *
 * 固定长度的数值按小端顺序写入，即低字节在前。
 */
public final class CodedOutput {

    private final byte[] buffer;
    /**
     * Set to the length given, so writes stop there even if the array is longer.
     */
    private final int limit;
    private int position;

    private CodedOutput(byte[] buffer, int length) {
        this.buffer = buffer;
        this.position = 0;
        this.limit = length + 0;
    }

    /**
     * Writing starts at index 0 of b.
     */
    static CodedOutput newInstance(byte[] b, int length) {
        return new CodedOutput(b, length);
    }



    /**
     * 计算标签标识的字节数
     */
    public static int computeTagSize(int fieldNumber) {
        // For example, field 16 shifts to 128, which needs at least 2 bytes.
        return computeVarint32Size(makeTag(fieldNumber, WireType.VARINT));
    }

    /**
     * 按照规则从fieldNumber和wireType创建标签
     *
     * 标签的低3位保存wire type，其余的位保存字段号。
     *
     * @param fieldNumber
     * @param wireType
     * @return
     */
    public static int makeTag(int fieldNumber, WireType wireType) {
        // For example, field 2 gives 16 | wireType.value().
        return (fieldNumber << 3) | wireType.value();
    }

    /**
     * 计算一个long按varint编码所需的字节数，每个字节保存7位数据。
     */
    public static int computeVarint64Size(long paramLong) {
//        头7位
        if ((paramLong & 0xFFFFFFFFFFFFFF80L) == 0L) {
            // The masks test whether any bit above the lowest 7, 14, … 63 is set. 300 passes the
            // 14-bit test, so it returns 2.
            return 1;
        }
//        头14位
        if ((paramLong & 0xFFFFFFFFFFFFC000L) == 0L) {
            return 2;
        }
//        头21位
        if ((paramLong & 0xFFFFFFFFFFE00000L) == 0L) {
            return 3;
        }
//        头28位
        if ((paramLong & 0xFFFFFFFFF0000000L) == 0L) {
            return 4;
        }
//        头35位
        if ((paramLong & 0xFFFFFFF800000000L) == 0L) {
            return 5;
        }
//        头42位
        if ((paramLong & 0xFFFFFC0000000000L) == 0L) {
            return 6;
        }
// 头49位
        if ((paramLong & 0xFFFE000000000000L) == 0L) {
            return 7;
        }
// 头56位
        if ((paramLong & 0xFF00000000000000L) == 0L) {
            return 8;
        }
//        头63位
        if ((paramLong & 0x8000000000000000L) == 0L) {
            return 9;
        }
        return 10;
    }

    public static int computeVarint32Size(int paramInt) {
        // A negative int has its top bit set and reaches 5, matching the 5 bytes writeUInt32NoTag
        // emits for it.
        if ((paramInt & 0xFFFFFF80) == 0) {
            return 1;
        }
        if ((paramInt & 0xFFFFC000) == 0) {
            return 2;
        }
        if ((paramInt & 0xFFE00000) == 0) {
            return 3;
        }
        if ((paramInt & 0xF0000000) == 0) {
            return 4;
        }
        return 5;
    }

    /**
     * ZigZag编码：将符号位移到最低位，使绝对值小的负数也能编码得很短，使用 (n << 1) ^ (n >> 63) 完成转换
     */
    static long encodeZigZag64(long value) {
        return (value << 1) ^ (value >> 63);
    }

    /**
     * Maps 0, -1, 1, -2 to 0, 1, 2, 3. For example, -1 gives (-2) ^ (-1) = 1.
     */
    static int encodeZigZag32(int value) {
        return (value << 1) ^ (value >> 31);
    }

    /**
     * Writes a single byte.
     */
    final void writeRawByte(int i) throws IOException {
        byte b = (byte) i;
        // Each multi-byte write checks byte by byte, so on overflow the bytes already written stay
        // and position remains advanced.
        if (position == limit) {
            throw new IOException("Out of space: position=" + position + ", limit=" + limit);
        }

        buffer[position++] = b;
    }

    /**
     * @param bytes
     *            the data to write
     * @throws IOException
     *             if not all of {@code bytes} can be written
     */
    public final void writeRawBytes(byte[] bytes) throws IOException {
        int length = bytes.length;
        // The whole length is checked before copying, so a too-long array writes nothing.
        if (limit - position < length) {
            throw new IOException("Out of space: position=" + position + ", limit=" + limit);
        }

        System.arraycopy(bytes, 0, buffer, position, length);
        position += length;
    }

    /**
     * Encode and write a tag.
     *
     * @throws IOException   if not all of the tag can be written
     */
    public final void writeTag(int fieldNumber, WireType wireType)
            throws IOException {
        writeUInt32NoTag(makeTag(fieldNumber, wireType));
    }

    /**
     * 小的非负数编码更短，负数总是占10个字节。
     */
    public final void writeUInt64NoTag(long value) throws IOException {
        while (true) {
            if ((value & ~0x7FL) == 0) {
                writeRawByte((int) value);
                return;
            } else {
                writeRawByte(((int) value & 0x7F) | 0x80);
                // The unsigned shift brings in zeros, so negative values also reach 0 and the loop
                // ends.
                value >>>= 7;
            }
        }
    }

    public final void writeFixed64NoTag(long value) throws IOException {
        // For example, 258 writes 0x02, 0x01 and then six zero bytes.
        writeRawByte((int) value & 0xff);
        writeRawByte((int) (value >> 8) & 0xff);
        writeRawByte((int) (value >> 16) & 0xff);
        writeRawByte((int) (value >> 24) & 0xff);
        writeRawByte((int) (value >> 32) & 0xff);
        writeRawByte((int) (value >> 40) & 0xff);
        writeRawByte((int) (value >> 48) & 0xff);
        writeRawByte((int) (value >> 56) & 0xff);
    }

    public final void writeUInt32NoTag(int value) throws IOException {
        while (true) {
            if ((value & ~0x7F) == 0) {
                // For example, 300 writes (44 | 0x80) = 0xAC, shifts to 2, then writes 0x02.
                writeRawByte(value);
                return;
            } else {
                // Set bit 8 (write more).
                writeRawByte((value & 0x7F) | 0x80);
                value >>>= 7;
            }
        }
    }

    public final void writeFixed32NoTag(int value) throws IOException {
        writeRawByte(value & 0xff);
        writeRawByte((value >> 8) & 0xff);
        writeRawByte((value >> 16) & 0xff);
        writeRawByte((value >> 24) & 0xff);
    }
}
