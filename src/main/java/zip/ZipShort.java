/*
 * Immutable holder for an unsigned 16-bit ZIP value kept in an int. readShort reads two
 * little-endian bytes, and the byte-array constructor stores that result. Equality and hashing use
 * the stored value only.
 */
package zip;

public final class ZipShort implements Cloneable {

    /**
     * 成员字段，以int存储的2字节无符号值
     */
    private final int value;


    public ZipShort(int value) {
        this.value = value;
    }




    /**
     * 根据指定的字节数组，从指定的起始位置取2个字节（小端序），转换成一个整型返回
     */
    public static int readShort(byte[] buffer, int pos) {
            // Masks stop sign extension. For example bytes 34 12 give 0x1234, which is 4660, and
            // FF FF give 65535 rather than -1.
            return ((buffer[pos + 1] << 8) & 0xFF00) + ((buffer[pos] & 0xFF));
    }

    public int getValue() {
        return value;
    }

    /**
     * 克隆自身返回
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnfe) {
            throw new RuntimeException(cnfe);
        }
    }

    /**
     * 按存储的数值判断是否相等
     */
    @Override
    public boolean equals(Object arg) {
        if (arg == null || !(arg instanceof ZipShort)) {
            return false;
        }
        return value == ((ZipShort) arg).getValue();
    }

    /**
     * 以存储的数值作为散列码
     */
    @Override
    public int hashCode() {
        return value;
    }
    @Override
    public String toString() {
        return "ZipShort value: " + value;
    }
    /**
     * Reads the two bytes at pos and pos+1, so pos+1 must lie inside the buffer.
     */
    public ZipShort(byte[] buffer, int pos) {
        value = readShort(buffer, pos);
    }
}
