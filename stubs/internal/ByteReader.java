// Stand-in for the media library's parsable byte array: reads big-endian values from a byte array
// at a moving position.
package internal;

public final class ByteReader {
    public final byte[] data;
    public int position;

    public ByteReader(byte[] data) {
        this.data = data;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public long readUnsignedInt() {
        return ((long) readUnsignedShort() << 16) | readUnsignedShort();
    }

    /** A number in UTF-8 style coding (lead byte's leading ones give the length, up to 7 bytes). */
    public long readUtf8Long() {
        int first = data[position] & 0xFF;
        int length = 0;
        while (length < 8 && (first & (0x80 >> length)) != 0) {
            length++;
        }
        if (length == 1 || length == 8) {
            throw new NumberFormatException("Invalid UTF-8 lead byte: " + first);
        }
        long value = length == 0 ? first : first & (0x7F >> length);
        for (int i = 1; i < length; i++) {
            int next = data[position + i] & 0xFF;
            if ((next & 0xC0) != 0x80) {
                throw new NumberFormatException("Invalid UTF-8 continuation byte: " + next);
            }
            value = (value << 6) | (next & 0x3F);
        }
        position += Math.max(length, 1);
        return value;
    }
}
