/*
 * Holds one user's profile as a mutable bean of private fields, each with a plain getter and
 * setter, plus a toString that prints every field in declaration order. An instance starts empty
 * through the no-argument constructor, or partly filled through the long constructor. The long
 * constructor sets eleven fields from its arguments and also creates the photo list, the dynamics
 * map and an empty like reward. After a like, updateHomeLikeCount or updateVoiceLikeCount changes
 * the object in place. Each one parses a count kept as a String through the shared toCount helper,
 * adds one and clears the matching can-like flag.
 */
package com.jaltavel.baselibrary.bean;

import java.util.LinkedHashMap;
import java.util.List;

public class PersonaRespond {
    private String a;
    private int b;
    private int c;
    private String e;
    private String f;
    private String i;
    private String ic;
    private String im;
    private String l;
    private int l1;
    private int i1;
    private int m1;
    private int m;
    private int n;
    private String o;
    /**
     * Non-null once the long constructor runs; under the no-argument constructor it stays null
     * until setP.
     */
    private List<String> p;
    private int v;
    private String w;
    private String x;
    private int y;
    private int z;
    private long b1;
    private boolean c1;
    private String d1;
    private long e1;
    private long f1;
    private int h1;
    private boolean j1;
    private boolean k1;
    private String n1;
    private String o1;
    private String p1;
    private String q1;
    private boolean r1;
    /**
     * A raw List with no element type, so reads need casts; the long constructor stores the
     * List<String> basicTags here.
     */
    private List s1;
    private String t1;
    private int u1;
    private int v1;
    private int v5;
    private int v6;
    /**
     * Filled from recentDynamics by the long constructor.
     */
    private List<PersonaDynamicSimpleRespond> q3;
    private EditUserBaseInfo base;
    private String ipLocation;
    private boolean vip;
    private boolean svip;
    private boolean superUser;
    private String remark;
    private int newTag;
    private int hideLev;
    private int charmLev;
    private int guardNum;
    private int intimacyLev;
    private String voiceSign;
    private int voiceTime;
    private int voicePlay;
    private List<MedalBean> medalList;
    private String userCoverIcon;
    private String videoCover;
    private String videoCoverThumb;
    private MyFamilyGroup myFamilyGroup;
    /**
     * LinkedHashMap keeps entries in insertion order, so iteration follows the order they were put
     * in. Its keys are DynamicInfo objects, so lookups depend on how DynamicInfo defines equals
     * and hashCode.
     */
    private LinkedHashMap<DynamicInfo,PersonaDynamicRespond> dynamicInfo;
    /**
     * Cleared by updateVoiceLikeCount. It is false by default, so an object that is never set
     * reports that no voice like is possible.
     */
    private boolean voiceCanLike;
    /**
     * Kept as text and parsed by toCount when a like is added, so any value that is not a plain
     * int counts as 0.
     */
    private String voiceLikeCount;
    private int rechargeGold;
    private GuardInfo guardInfo;
    private int guardSurplusDays;
    private int guardDays;
    private int ban;
    private int logout;
    private long payUserId;
    private int sta;
    private int callGiveGold;
    private boolean mixedFlow;
    private String reportH5;
    private int quickMatchPrice;
    private String likeReward;
    /**
     * Incremented as text by updateHomeLikeCount; it is null on a fresh object, and the first
     * increment turns that into "1".
     */
    private String likeCount;
    /**
     * Cleared by updateHomeLikeCount; in this class only setHomepageCanLike sets it back to true.
     */
    private boolean homepageCanLike;

    /**
     * Leaves every field at its Java default: references null, numbers 0, booleans false. Unlike
     * the long constructor, it does not create the photo list or the dynamics map.
     */
    public PersonaRespond() {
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

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public String getIc() {
        return ic;
    }

    public void setIc(String ic) {
        this.ic = ic;
    }

    public String getIm() {
        return im;
    }

    public void setIm(String im) {
        this.im = im;
    }

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }

    public int getL1() {
        return l1;
    }

    public void setL1(int l1) {
        this.l1 = l1;
    }

    public int getI1() {
        return i1;
    }

    public void setI1(int i1) {
        this.i1 = i1;
    }

    public int getM1() {
        return m1;
    }

    public void setM1(int m1) {
        this.m1 = m1;
    }

    public int getM() {
        return m;
    }

    public void setM(int m) {
        this.m = m;
    }

    public int getN() {
        return n;
    }

    public void setN(int n) {
        this.n = n;
    }

    public String getO() {
        return o;
    }

    public void setO(String o) {
        this.o = o;
    }

    /**
     * Returns the list itself, not a copy; after the long constructor it is never null but may be
     * empty.
     */
    public List<String> getP() {
        return p;
    }

    /**
     * Accepts null, which undoes the non-null default that the long constructor set.
     */
    public void setP(List<String> p) {
        this.p = p;
    }

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getZ() {
        return z;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public long getB1() {
        return b1;
    }

    public void setB1(long b1) {
        this.b1 = b1;
    }

    public boolean getC1() {
        return c1;
    }

    public void setC1(boolean c1) {
        this.c1 = c1;
    }

    public String getD1() {
        return d1;
    }

    public void setD1(String d1) {
        this.d1 = d1;
    }

    public long getE1() {
        return e1;
    }

    public void setE1(long e1) {
        this.e1 = e1;
    }

    public long getF1() {
        return f1;
    }

    public void setF1(long f1) {
        this.f1 = f1;
    }

    public int getH1() {
        return h1;
    }

    public void setH1(int h1) {
        this.h1 = h1;
    }

    public boolean getJ1() {
        return j1;
    }

    public void setJ1(boolean j1) {
        this.j1 = j1;
    }

    public boolean getK1() {
        return k1;
    }

    public void setK1(boolean k1) {
        this.k1 = k1;
    }

    public String getN1() {
        return n1;
    }

    public void setN1(String n1) {
        this.n1 = n1;
    }

    public String getO1() {
        return o1;
    }

    public void setO1(String o1) {
        this.o1 = o1;
    }

    public String getP1() {
        return p1;
    }

    public void setP1(String p1) {
        this.p1 = p1;
    }

    public String getQ1() {
        return q1;
    }

    public void setQ1(String q1) {
        this.q1 = q1;
    }

    public boolean getR1() {
        return r1;
    }

    public void setR1(boolean r1) {
        this.r1 = r1;
    }

    public List getS1() {
        return s1;
    }

    /**
     * The raw List parameter accepts a list of any element type.
     */
    public void setS1(List s1) {
        this.s1 = s1;
    }

    public String getT1() {
        return t1;
    }

    public void setT1(String t1) {
        this.t1 = t1;
    }

    public int getU1() {
        return u1;
    }

    public void setU1(int u1) {
        this.u1 = u1;
    }

    public int getV1() {
        return v1;
    }

    public void setV1(int v1) {
        this.v1 = v1;
    }

    public int getV5() {
        return v5;
    }

    public void setV5(int v5) {
        this.v5 = v5;
    }

    public int getV6() {
        return v6;
    }

    public void setV6(int v6) {
        this.v6 = v6;
    }

    public List<PersonaDynamicSimpleRespond> getQ3() {
        return q3;
    }

    public void setQ3(List<PersonaDynamicSimpleRespond> q3) {
        this.q3 = q3;
    }

    public EditUserBaseInfo getBase() {
        return base;
    }

    public void setBase(EditUserBaseInfo base) {
        this.base = base;
    }

    public String getIpLocation() {
        return ipLocation;
    }

    public void setIpLocation(String ipLocation) {
        this.ipLocation = ipLocation;
    }

    /**
     * vip, svip and superUser use the is prefix, while the other boolean getters here use get,
     * which matters to tools that find bean properties by name.
     */
    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isSvip() {
        return svip;
    }

    public void setSvip(boolean svip) {
        this.svip = svip;
    }

    public boolean isSuperUser() {
        return superUser;
    }

    public void setSuperUser(boolean superUser) {
        this.superUser = superUser;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getNewTag() {
        return newTag;
    }

    public void setNewTag(int newTag) {
        this.newTag = newTag;
    }

    public int getHideLev() {
        return hideLev;
    }

    public void setHideLev(int hideLev) {
        this.hideLev = hideLev;
    }

    public int getCharmLev() {
        return charmLev;
    }

    public void setCharmLev(int charmLev) {
        this.charmLev = charmLev;
    }

    public int getGuardNum() {
        return guardNum;
    }

    public void setGuardNum(int guardNum) {
        this.guardNum = guardNum;
    }

    public int getIntimacyLev() {
        return intimacyLev;
    }

    public void setIntimacyLev(int intimacyLev) {
        this.intimacyLev = intimacyLev;
    }

    public String getVoiceSign() {
        return voiceSign;
    }

    public void setVoiceSign(String voiceSign) {
        this.voiceSign = voiceSign;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

    public int getVoicePlay() {
        return voicePlay;
    }

    public void setVoicePlay(int voicePlay) {
        this.voicePlay = voicePlay;
    }

    public List<MedalBean> getMedalList() {
        return medalList;
    }

    public void setMedalList(List<MedalBean> medalList) {
        this.medalList = medalList;
    }

    public String getUserCoverIcon() {
        return userCoverIcon;
    }

    public void setUserCoverIcon(String userCoverIcon) {
        this.userCoverIcon = userCoverIcon;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getVideoCoverThumb() {
        return videoCoverThumb;
    }

    public void setVideoCoverThumb(String videoCoverThumb) {
        this.videoCoverThumb = videoCoverThumb;
    }

    public MyFamilyGroup getMyFamilyGroup() {
        return myFamilyGroup;
    }

    public void setMyFamilyGroup(MyFamilyGroup myFamilyGroup) {
        this.myFamilyGroup = myFamilyGroup;
    }

    /**
     * Returns the map itself, not a copy, so edits through it change this profile.
     */
    public LinkedHashMap<DynamicInfo,PersonaDynamicRespond> getDynamicInfo() {
        return dynamicInfo;
    }

    /**
     * Replaces the map reference; passing null undoes the empty map made by the long constructor.
     */
    public void setDynamicInfo(LinkedHashMap<DynamicInfo,PersonaDynamicRespond> dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public boolean getVoiceCanLike() {
        return voiceCanLike;
    }

    /**
     * In this class, the only way to make a voice like possible again after updateVoiceLikeCount
     * cleared the flag.
     */
    public void setVoiceCanLike(boolean voiceCanLike) {
        this.voiceCanLike = voiceCanLike;
    }

    public String getVoiceLikeCount() {
        return voiceLikeCount;
    }

    public void setVoiceLikeCount(String voiceLikeCount) {
        this.voiceLikeCount = voiceLikeCount;
    }

    public int getRechargeGold() {
        return rechargeGold;
    }

    public void setRechargeGold(int rechargeGold) {
        this.rechargeGold = rechargeGold;
    }

    public GuardInfo getGuardInfo() {
        return guardInfo;
    }

    public void setGuardInfo(GuardInfo guardInfo) {
        this.guardInfo = guardInfo;
    }

    public int getGuardSurplusDays() {
        return guardSurplusDays;
    }

    public void setGuardSurplusDays(int guardSurplusDays) {
        this.guardSurplusDays = guardSurplusDays;
    }

    public int getGuardDays() {
        return guardDays;
    }

    public void setGuardDays(int guardDays) {
        this.guardDays = guardDays;
    }

    public int getBan() {
        return ban;
    }

    public void setBan(int ban) {
        this.ban = ban;
    }

    public int getLogout() {
        return logout;
    }

    public void setLogout(int logout) {
        this.logout = logout;
    }

    public long getPayUserId() {
        return payUserId;
    }

    public void setPayUserId(long payUserId) {
        this.payUserId = payUserId;
    }

    public int getSta() {
        return sta;
    }

    public void setSta(int sta) {
        this.sta = sta;
    }

    public int getCallGiveGold() {
        return callGiveGold;
    }

    public void setCallGiveGold(int callGiveGold) {
        this.callGiveGold = callGiveGold;
    }

    public boolean getMixedFlow() {
        return mixedFlow;
    }

    public void setMixedFlow(boolean mixedFlow) {
        this.mixedFlow = mixedFlow;
    }

    public String getReportH5() {
        return reportH5;
    }

    public void setReportH5(String reportH5) {
        this.reportH5 = reportH5;
    }

    public int getQuickMatchPrice() {
        return quickMatchPrice;
    }

    public void setQuickMatchPrice(int quickMatchPrice) {
        this.quickMatchPrice = quickMatchPrice;
    }

    public String getLikeReward() {
        return likeReward;
    }

    public void setLikeReward(String likeReward) {
        this.likeReward = likeReward;
    }

    public String getLikeCount() {
        return likeCount;
    }

    /**
     * Accepts any text; the next updateHomeLikeCount reads it through toCount, so a non-numeric
     * value becomes "1" after one like.
     */
    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public boolean getHomepageCanLike() {
        return homepageCanLike;
    }

    public void setHomepageCanLike(boolean homepageCanLike) {
        this.homepageCanLike = homepageCanLike;
    }

    /**
     * Placeholder profile built from a home-list entry before the real response arrives. Only the
     * slots that match a profile field are kept: 1 nickname, 2 age, 3 sex, 5 avatar, 8 city,
     * 12 photos, 26 base info, 29 VIP, 45 guard info, 75 basic tags and 95 recent dynamics; the other
     * slots are the empty values of server-only fields and are not stored.
     */
    public PersonaRespond(String nickname, int age, int sex, int p4, String avatar, String p6, String p7, String city, int p9, int p10, String p11, List<String> photos, List<DynamicInfo> p13, List p14, int p15, long p16, int p17, int p18, String p19, int p20, int p21, int p22, int p23, int p24, int p25, EditUserBaseInfo baseInfo, int p27, String p28, boolean vip, int p30, boolean p31, String p32, String p33, int p34, int p35, int p36, boolean p37, int p38, String p39, int p40, boolean p41, String p42, boolean p43, String p44, GuardInfo guardInfo, int p46, int p47, int p48, int p49, int p50, boolean p51, boolean p52, long p53, int p54, int p55, int p56, long p57, long p58, boolean p59, String p60, long p61, long p62, int p63, int p64, int p65, boolean p66, boolean p67, int p68, int p69, String p70, String p71, String p72, String p73, boolean p74, List<String> basicTags, String p76, String p77, int p78, int p79, int p80, int p81, int p82, String p83, String p84, String p85, String p86, String p87, Object p88, Object p89, int p90, boolean p91, int p92, boolean p93, Object p94, List<PersonaDynamicSimpleRespond> recentDynamics, String p96) {
            // Fields that take no argument keep their defaults, so an object built here has null
            // likeCount and voiceLikeCount and both can-like flags false until they are set.
            this.a = nickname;
            // age is written to c and sex to b, the reverse of their parameter order, so getC
            // returns the age and getB the sex.
            this.c = age;
            this.b = sex;
            this.l = avatar;
            this.i = city;
            // a home list entry may carry no photos; the page counts them
            this.p = photos != null ? photos : new java.util.ArrayList<>();
            // baseInfo, vip and guardInfo are stored as given, with no null check.
            this.base = baseInfo;
            this.vip = vip;
            this.guardInfo = guardInfo;
            // basicTags is stored by reference in the raw list s1, so later changes to the
            // caller's list show up here.
            this.s1 = basicTags;
            // recentDynamics is kept as given, null included, with no empty-list default like the
            // one photos get.
            this.q3 = recentDynamics;
            // the placeholder's dynamics come as a list (p13); the page reads the map, empty until the server's answer
            this.dynamicInfo = new LinkedHashMap<>();
            // nor any like reward: the server's answer tells it
            this.likeReward = "";
        }
    
        /** Counts the like just sent on the home page: one more like, and no second like allowed. */
        public void updateHomeLikeCount() {
            // toCount turns the stored text into an int first: "4" becomes 5 and is stored back as
            // "5", while null or "abc" count as 0 and become "1".
            likeCount = String.valueOf(toCount(likeCount) + 1);
            // The method does not read the flag before counting, so deciding whether a like is
            // allowed is left to the caller.
            homepageCanLike = false;
        }
    
        /** Counts the like just sent on the voice sign: one more like, and no second like allowed. */
        public void updateVoiceLikeCount() {
            // Same steps as updateHomeLikeCount on the voice pair: a voiceLikeCount of "0" becomes
            // "1", and voiceCanLike goes false.
            voiceLikeCount = String.valueOf(toCount(voiceLikeCount) + 1);
            voiceCanLike = false;
        }
    
        /**
         * Parses with Integer.parseInt and maps every NumberFormatException to 0. That covers
         * null, an empty string, text with spaces or letters, and numbers beyond the int range. A
         * leading + or - sign is accepted, so "-2" gives -2.
         */
        private static int toCount(String count) {
            try {
                return Integer.parseInt(count);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    @Override
    public String toString() {
        // Prints every field in declaration order; nested objects, lists and the dynamics map
        // print through their own toString, so the output can be long.
        return "PersonaRespond(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "e=" + e + ", " + "f=" + f + ", " + "i=" + i + ", " + "ic=" + ic + ", " + "im=" + im + ", " + "l=" + l + ", " + "l1=" + l1 + ", " + "i1=" + i1 + ", " + "m1=" + m1 + ", " + "m=" + m + ", " + "n=" + n + ", " + "o=" + o + ", " + "p=" + p + ", " + "v=" + v + ", " + "w=" + w + ", " + "x=" + x + ", " + "y=" + y + ", " + "z=" + z + ", " + "b1=" + b1 + ", " + "c1=" + c1 + ", " + "d1=" + d1 + ", " + "e1=" + e1 + ", " + "f1=" + f1 + ", " + "h1=" + h1 + ", " + "j1=" + j1 + ", " + "k1=" + k1 + ", " + "n1=" + n1 + ", " + "o1=" + o1 + ", " + "p1=" + p1 + ", " + "q1=" + q1 + ", " + "r1=" + r1 + ", " + "s1=" + s1 + ", " + "t1=" + t1 + ", " + "u1=" + u1 + ", " + "v1=" + v1 + ", " + "v5=" + v5 + ", " + "v6=" + v6 + ", " + "q3=" + q3 + ", " + "base=" + base + ", " + "ipLocation=" + ipLocation + ", " + "vip=" + vip + ", " + "svip=" + svip + ", " + "superUser=" + superUser + ", " + "remark=" + remark + ", " + "newTag=" + newTag + ", " + "hideLev=" + hideLev + ", " + "charmLev=" + charmLev + ", " + "guardNum=" + guardNum + ", " + "intimacyLev=" + intimacyLev + ", " + "voiceSign=" + voiceSign + ", " + "voiceTime=" + voiceTime + ", " + "voicePlay=" + voicePlay + ", " + "medalList=" + medalList + ", " + "userCoverIcon=" + userCoverIcon + ", " + "videoCover=" + videoCover + ", " + "videoCoverThumb=" + videoCoverThumb + ", " + "myFamilyGroup=" + myFamilyGroup + ", " + "dynamicInfo=" + dynamicInfo + ", " + "voiceCanLike=" + voiceCanLike + ", " + "voiceLikeCount=" + voiceLikeCount + ", " + "rechargeGold=" + rechargeGold + ", " + "guardInfo=" + guardInfo + ", " + "guardSurplusDays=" + guardSurplusDays + ", " + "guardDays=" + guardDays + ", " + "ban=" + ban + ", " + "logout=" + logout + ", " + "payUserId=" + payUserId + ", " + "sta=" + sta + ", " + "callGiveGold=" + callGiveGold + ", " + "mixedFlow=" + mixedFlow + ", " + "reportH5=" + reportH5 + ", " + "quickMatchPrice=" + quickMatchPrice + ", " + "likeReward=" + likeReward + ", " + "likeCount=" + likeCount + ", " + "homepageCanLike=" + homepageCanLike + ")";
    }
}
