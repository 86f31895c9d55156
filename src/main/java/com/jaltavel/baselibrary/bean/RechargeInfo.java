/*
 * Collects a list a of GoodsInfo items, ints e, f and selected, a boolean hasFirstPay and a nested
 * FirstBag h. Several getters are aliases that return the same stored fields. Reading through any
 * alias therefore sees the same list instance, and replacing a through setA changes what all of
 * them return. FirstBag exposes strings b, c and d through getters only.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class RechargeInfo {
    private List<GoodsInfo> a;
    private int e;
    private int f;
    private FirstBag h;
    private int selected;
    private boolean hasFirstPay;

    public RechargeInfo() {
    }

    /**
     * Stores each argument as given, including the list and the FirstBag reference, without copies
     * or null checks.
     */
    public RechargeInfo(List<GoodsInfo> a, int e, int f, FirstBag h, int selected, boolean hasFirstPay) {
        this.a = a;
        this.e = e;
        this.f = f;
        this.h = h;
        this.selected = selected;
        this.hasFirstPay = hasFirstPay;
    }

    public List<GoodsInfo> getA() {
        return a;
    }

    public void setA(List<GoodsInfo> a) {
        this.a = a;
    }

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public int getF() {
        return f;
    }

    public void setF(int f) {
        this.f = f;
    }

    public FirstBag getH() {
        return h;
    }

    public void setH(FirstBag h) {
        this.h = h;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public boolean getHasFirstPay() {
        return hasFirstPay;
    }

    public void setHasFirstPay(boolean hasFirstPay) {
        this.hasFirstPay = hasFirstPay;
    }

    /** Same list as getA(): the goods on sale. */
    public List<GoodsInfo> getGoodsList() {
            return a;
        }
    
        /** Same list as getA(). */
        public List<GoodsInfo> getList() {
            return a;
        }
    
        /** Same list as getA(). */
        public List<GoodsInfo> getGoods() {
            return a;
        }
    
        /** Same value as getF(): the default pay type. */
        public int getPayType() {
            return f;
        }
    
        /** First-recharge gift bag: b lists its entries as "type:count#type:count" (FirstPayGiftHelper.formatGoodsDesc). */
        public static class FirstBag {
            private String b;
            /** Icons of the bag's second and first entries (FirstRechargeDialog). */
            private String c;
            /**
             * Like b and c, d has no setter, so all three can only be read from outside the class.
             */
            private String d;
    
            public String getB() {
                return b;
            }

            public String getC() {
                return c;
            }

            public String getD() {
                return d;
            }
    
            @Override
            public String toString() {
                // Prints only b; c and d are not included.
                return "FirstBag(b=" + b + ")";
            }
        }
    @Override
    public String toString() {
        // Prints h through FirstBag's own toString, so only the bag's b appears in the output; a
        // null h prints as null.
        return "RechargeInfo(" + "a=" + a + ", " + "e=" + e + ", " + "f=" + f + ", " + "h=" + h + ", " + "selected=" + selected + ", " + "hasFirstPay=" + hasFirstPay + ")";
    }
}
