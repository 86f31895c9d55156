/*
 * Immutable holder for an unsigned 32-bit ZIP value stored in a long. The signature constants are
 * values compared against, and readLong assembles four little-endian bytes into the same unsigned
 * range. Equality and hashing use the stored value only.
 */
package zip;

public final class ZipLong implements Cloneable {
    
    public static final ZipLong CENTRAL_HEADER_SIGNATURE =      new ZipLong(33639248L); // 0x02014b50L
    public static final ZipLong LOCAL_HEADER_SIGNATURE =        new ZipLong(67324752L); // 0x04034b50L
    public static final ZipLong DATA_DESCRIPTOR_SIGNATURE =     new ZipLong(134695760L); // 0x08074b50L

    static final ZipLong ZIP64_MAGIC =  new ZipLong(4294967295L); // 0xFFFFFFFF;

    private final long value;


    public ZipLong(long value) {
        this.value = value;
    }


    /* 从指定的buf中读取4个字节（小端序），作为无符号整数放入long里面返回。
       由于java里面没有无符号integer，直接按int读取会得到有符号结果，
       因此这里用long来承载无符号的32位整数.
     */
    public static long readLong(byte[] buffer, int pos) {
        // The lowest byte comes first. For example bytes 01 00 00 80 give 0x80000001, which is
        // 2147483649 and not negative. Needs pos+3 inside the buffer.
        return
        (((((long) buffer[pos + 3] << 24) & 0xFF000000L) +
           (((long) buffer[pos + 2] << 16) & 0xFF0000) +
           (((long) buffer[pos + 1] << 8) & 0xFF00) +
           ((long) buffer[pos] & 0xFF)));
    }


    public long getValue() {
        return value;
    }


    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnfe) {
           
            throw new RuntimeException(cnfe);
        }
    }


    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof ZipLong)) return false;
        return value == ((ZipLong) other).getValue();
    }


    @Override
    public int hashCode() {
        // Casting keeps the low 32 bits, so 4294967295 hashes to -1. Equal values still give equal
        // hashes.
        return (int) value;
    }


    @Override
    public String toString() {
        return "ZipLong value: " + value;
    }
}
