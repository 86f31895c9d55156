/*
 * Mutable holder of an order response: long a, string b, an Object c, float d and boolean e.
 * Besides the single-letter accessors, four named getters return a, c, d and e, so both spellings
 * read the same stored values; b has no named alias.
 */
package com.jaltavel.baselibrary.bean;

public class OrderResponds {
    private long a;
    private String b;
    /**
     * Declared as Object, so any value placed here is kept as it is; readers must check its
     * runtime type before casting.
     */
    private Object c;
    /**
     * A float, so amounts are binary floating-point values and a decimal fraction such as 0.1 may
     * not be held exactly.
     */
    private float d;
    private boolean e;

    public OrderResponds() {
    }

    public OrderResponds(long a, String b, Object c, float d, boolean e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    public long getA() {
        return a;
    }

    public void setA(long a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public Object getC() {
        return c;
    }

    public void setC(Object c) {
        this.c = c;
    }

    public float getD() {
        return d;
    }

    public void setD(float d) {
        this.d = d;
    }

    public boolean getE() {
        return e;
    }

    public void setE(boolean e) {
        this.e = e;
    }

    /** Same value as getA(). */
    public long getOrderId() {
            return a;
        }
    
        /** Same value as getC(): the pay string or object handed to the pay SDK. */
        public Object getPayUrl() {
            return c;
        }
    
        /** Same value as getD(). */
        public float getAmount() {
            return d;
        }
    
        /** Same value as getE(). */
        public boolean getUploadRecharge() {
            return e;
        }
    @Override
    public String toString() {
        return "OrderResponds(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ", " + "e=" + e + ")";
    }
}
