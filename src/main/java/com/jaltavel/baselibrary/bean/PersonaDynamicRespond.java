/*
 * Carries one dynamic entry as a mutable bean of private fields with getters and setters, and
 * implements Parcelable so Android can pass it between components. writeToParcel writes every
 * field in declaration order, and the Parcel constructor reads them back in that same order.
 * Booleans travel as single bytes, and the three lists are rebuilt into new ArrayLists. CREATOR
 * hands the incoming Parcel to that constructor. The two sides share nothing but this field order,
 * so adding, removing or retyping a field means changing writeToParcel, the Parcel constructor,
 * the all-argument constructor and toString together.
 */
package com.jaltavel.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PersonaDynamicRespond implements Parcelable {
    private String a;
    private int b;
    private String c;
    /**
     * One of three list fields; after unparceling, each of them is a fresh ArrayList, never null.
     */
    private List<String> d;
    private String e;
    private int f;
    private List<String> g;
    private String h;
    private String i;
    private int j;
    private String k;
    private String l;
    private String m;
    private boolean n;
    private String o;
    /**
     * The only long field, so it is written with writeLong and read with readLong, eight bytes
     * each way.
     */
    private long p;
    private boolean q;
    private boolean r;
    private boolean s;
    private boolean t;
    private boolean u;
    private boolean accost;
    private String v;
    private int w;
    private boolean x;
    private String y;
    private int z;
    private int a1;
    private String a2;
    /**
     * Each element goes through Parcel.writeValue, so TopicSquareData has to be a type Parcel can
     * write, or writeToParcel throws.
     */
    private List<TopicSquareData> a3;
    private int a4;
    private String a5;
    private String userCoverIcon;
    private int local1;
    private int local2;

    /**
     * Leaves every reference field null, every number 0 and every boolean false until setters fill
     * them.
     */
    public PersonaDynamicRespond() {
    }

    /**
     * Takes all 35 fields in declaration order and stores each argument as given, with no null
     * check. Lists are kept by reference, so later changes to the caller's list show up here.
     */
    public PersonaDynamicRespond(String a, int b, String c, List<String> d, String e, int f, List<String> g, String h, String i, int j, String k, String l, String m, boolean n, String o, long p, boolean q, boolean r, boolean s, boolean t, boolean u, boolean accost, String v, int w, boolean x, String y, int z, int a1, String a2, List<TopicSquareData> a3, int a4, String a5, String userCoverIcon, int local1, int local2) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.accost = accost;
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
        this.a1 = a1;
        this.a2 = a2;
        this.a3 = a3;
        this.a4 = a4;
        this.a5 = a5;
        this.userCoverIcon = userCoverIcon;
        this.local1 = local1;
        this.local2 = local2;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    /**
     * Returns the held list itself, not a copy; adding to it changes what this object later writes
     * to a Parcel.
     */
    public List<String> getD() {
        return d;
    }

    public void setD(List<String> d) {
        this.d = d;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public int getF() {
        return f;
    }

    public void setF(int f) {
        this.f = f;
    }

    public List<String> getG() {
        return g;
    }

    public void setG(List<String> g) {
        this.g = g;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public int getJ() {
        return j;
    }

    public void setJ(int j) {
        this.j = j;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    /**
     * Boolean getters in this class use the get prefix rather than is.
     */
    public boolean getN() {
        return n;
    }

    public void setN(boolean n) {
        this.n = n;
    }

    public String getO() {
        return o;
    }

    public void setO(String o) {
        this.o = o;
    }

    public long getP() {
        return p;
    }

    public void setP(long p) {
        this.p = p;
    }

    public boolean getQ() {
        return q;
    }

    public void setQ(boolean q) {
        this.q = q;
    }

    public boolean getR() {
        return r;
    }

    public void setR(boolean r) {
        this.r = r;
    }

    public boolean getS() {
        return s;
    }

    public void setS(boolean s) {
        this.s = s;
    }

    public boolean getT() {
        return t;
    }

    public void setT(boolean t) {
        this.t = t;
    }

    public boolean getU() {
        return u;
    }

    public void setU(boolean u) {
        this.u = u;
    }

    public boolean getAccost() {
        return accost;
    }

    public void setAccost(boolean accost) {
        this.accost = accost;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public boolean getX() {
        return x;
    }

    public void setX(boolean x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public int getZ() {
        return z;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public int getA1() {
        return a1;
    }

    public void setA1(int a1) {
        this.a1 = a1;
    }

    public String getA2() {
        return a2;
    }

    public void setA2(String a2) {
        this.a2 = a2;
    }

    public List<TopicSquareData> getA3() {
        return a3;
    }

    public void setA3(List<TopicSquareData> a3) {
        this.a3 = a3;
    }

    public int getA4() {
        return a4;
    }

    public void setA4(int a4) {
        this.a4 = a4;
    }

    public String getA5() {
        return a5;
    }

    public void setA5(String a5) {
        this.a5 = a5;
    }

    public String getUserCoverIcon() {
        return userCoverIcon;
    }

    public void setUserCoverIcon(String userCoverIcon) {
        this.userCoverIcon = userCoverIcon;
    }

    public int getLocal1() {
        return local1;
    }

    public void setLocal1(int local1) {
        this.local1 = local1;
    }

    public int getLocal2() {
        return local2;
    }

    public void setLocal2(int local2) {
        this.local2 = local2;
    }

    /** Same value as getA(): the dynamic's id. */
    public String getDynamicId() {
            return a;
        }
    
        /** Same value as getL(): the poster's nickname. */
        public String getName() {
            return l;
        }
    
        /** Same value as getD(): picture or video paths. */
        public List<String> getPics() {
            return d;
        }
    
        /** Same value as getB(): 3 is a video dynamic. */
        public int getType() {
            return b;
        }
    @Override
    public String toString() {
        // Prints every field in declaration order; the lists print through their own toString.
        return "PersonaDynamicRespond(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ", " + "e=" + e + ", " + "f=" + f + ", " + "g=" + g + ", " + "h=" + h + ", " + "i=" + i + ", " + "j=" + j + ", " + "k=" + k + ", " + "l=" + l + ", " + "m=" + m + ", " + "n=" + n + ", " + "o=" + o + ", " + "p=" + p + ", " + "q=" + q + ", " + "r=" + r + ", " + "s=" + s + ", " + "t=" + t + ", " + "u=" + u + ", " + "accost=" + accost + ", " + "v=" + v + ", " + "w=" + w + ", " + "x=" + x + ", " + "y=" + y + ", " + "z=" + z + ", " + "a1=" + a1 + ", " + "a2=" + a2 + ", " + "a3=" + a3 + ", " + "a4=" + a4 + ", " + "a5=" + a5 + ", " + "userCoverIcon=" + userCoverIcon + ", " + "local1=" + local1 + ", " + "local2=" + local2 + ")";
    }
    /**
     * Must read exactly what writeToParcel wrote, field by field and type by type, because Parcel
     * data carries no field names. For example, reading p with readInt instead of readLong would
     * leave four bytes unread, and every field after p would then be read from the wrong place.
     */
    protected PersonaDynamicRespond(Parcel in) {
        a = in.readString();
        b = in.readInt();
        c = in.readString();
        // readList appends into the list it is given, so that list has to exist before the call;
        // the field therefore starts as a new empty ArrayList.
        d = new ArrayList<>();
        // The class loader is used when Parcel has to rebuild element classes, such as Parcelable
        // elements.
        in.readList(d, PersonaDynamicRespond.class.getClassLoader());
        e = in.readString();
        f = in.readInt();
        g = new ArrayList<>();
        in.readList(g, PersonaDynamicRespond.class.getClassLoader());
        h = in.readString();
        i = in.readString();
        j = in.readInt();
        k = in.readString();
        l = in.readString();
        m = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        n = in.readByte() != 0;
        o = in.readString();
        p = in.readLong();
        q = in.readByte() != 0;
        r = in.readByte() != 0;
        s = in.readByte() != 0;
        t = in.readByte() != 0;
        u = in.readByte() != 0;
        accost = in.readByte() != 0;
        v = in.readString();
        w = in.readInt();
        x = in.readByte() != 0;
        y = in.readString();
        z = in.readInt();
        a1 = in.readInt();
        a2 = in.readString();
        a3 = new ArrayList<>();
        // a3 is read with the same class loader, and each element is rebuilt from what writeValue
        // recorded for it.
        in.readList(a3, PersonaDynamicRespond.class.getClassLoader());
        a4 = in.readInt();
        a5 = in.readString();
        userCoverIcon = in.readString();
        local1 = in.readInt();
        local2 = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeInt(b);
        dest.writeString(c);
        // writeList records the size, then each element through writeValue.
        dest.writeList(d);
        dest.writeString(e);
        dest.writeInt(f);
        dest.writeList(g);
        dest.writeString(h);
        dest.writeString(i);
        dest.writeInt(j);
        dest.writeString(k);
        dest.writeString(l);
        dest.writeString(m);
        // true is written as 1 and false as 0.
        dest.writeByte((byte) (n ? 1 : 0));
        dest.writeString(o);
        dest.writeLong(p);
        dest.writeByte((byte) (q ? 1 : 0));
        dest.writeByte((byte) (r ? 1 : 0));
        dest.writeByte((byte) (s ? 1 : 0));
        dest.writeByte((byte) (t ? 1 : 0));
        dest.writeByte((byte) (u ? 1 : 0));
        dest.writeByte((byte) (accost ? 1 : 0));
        dest.writeString(v);
        dest.writeInt(w);
        dest.writeByte((byte) (x ? 1 : 0));
        dest.writeString(y);
        dest.writeInt(z);
        dest.writeInt(a1);
        dest.writeString(a2);
        dest.writeList(a3);
        dest.writeInt(a4);
        dest.writeString(a5);
        dest.writeString(userCoverIcon);
        dest.writeInt(local1);
        dest.writeInt(local2);
    }

    @Override
    public int describeContents() {
        // Returns 0, which declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable types need this public static CREATOR field, and Android looks it up by name when
     * it unparcels the object.
     */
    public static final Creator<PersonaDynamicRespond> CREATOR = new Creator<PersonaDynamicRespond>() {
        @Override
        public PersonaDynamicRespond createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which reads the fields in write
            // order.
            return new PersonaDynamicRespond(in);
        }

        @Override
        public PersonaDynamicRespond[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new PersonaDynamicRespond[size];
        }
    };
}
