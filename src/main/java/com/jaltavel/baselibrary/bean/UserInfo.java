/*
 * Holds a user's profile and account settings as flat fields read and written through plain
 * accessors, with no validation and no derived values. Most fields can be filled at once by the
 * full constructor or one at a time by setters. c and the block declared after toString (r,
 * headbox, h1, l1, t, guardNum, j1, k1) have only setters. headbox alone has a default and a
 * guarded getter, so getHeadbox is the one String getter that never returns null. Settings appear
 * both as booleans and as int codes, and each VIP flag has its own long timestamp beside it, set
 * separately.
 */
package com.jaltavel.baselibrary.bean;

public class UserInfo {
    private String a;
    private int b;
    /** Age. */
    private int c;
    private long g;
    private long h;
    private String l;
    private int v;
    private String x;
    private int b1;
    private String f1;
    private long m1;
    /**
     * Read through getBindInviteSwitch rather than an is-prefixed getter, unlike most of the
     * booleans here.
     */
    private boolean bindInviteSwitch;
    private int inviteTag;
    private boolean showTaskMenu;
    private boolean reviewUser;
    private int teenModel;
    /**
     * Stored independently of hideLev; neither field's accessors read or change the other.
     */
    private int hideLevCfg;
    private int charmLev;
    private String achieveTitle;
    /**
     * A separate flag: setting achieveTitle or achieveUrl does not change it, and it does not
     * clear them.
     */
    private boolean achieve;
    private String achieveUrl;
    private boolean syncHelloMsg;
    /**
     * authHello and the int settings that follow it are kept as raw codes, and this class checks
     * no range on any of them.
     */
    private int authHello;
    private int showLocation;
    private int showIpLocation;
    private int hideLev;
    private int superWomanSwitch;
    private boolean superUser;
    /**
     * An int code rather than a boolean, so any value is accepted and stored.
     */
    private int wechatInOff;
    /**
     * Kept exactly as set. toString includes both this field and wechatId, so logging the object
     * prints them.
     */
    private String phoneNum;
    private String wechatId;
    private int msgAuth;
    private boolean vip;
    /**
     * Set independently of the vip flag, so a true flag with a 0 timestamp, or the reverse, can
     * occur.
     */
    private long vipTimestamp;
    private boolean svip;
    /**
     * Its accessors are named getSVipTimestamp and setSVipTimestamp, with a capital S. Like
     * vipTimestamp, it is not tied to its flag.
     */
    private long sVipTimestamp;
    private int quietModel;
    /**
     * Read through getMixedFlow. Besides bindInviteSwitch, this is the only boolean here without
     * an is-prefixed getter.
     */
    private boolean mixedFlow;
    private int limitSecond;
    private boolean haveTaskReward;

    public UserInfo() {
    }

    /**
     * Takes the fields in declaration order from a to haveTaskReward, skipping c, which stays 0
     * until setC runs. Runs of same-typed parameters, such as the four ints from showLocation to
     * superWomanSwitch, still compile when swapped, so callers must keep this exact order.
     */
    public UserInfo(String a, int b, long g, long h, String l, int v, String x, int b1, String f1, long m1, boolean bindInviteSwitch, int inviteTag, boolean showTaskMenu, boolean reviewUser, int teenModel, int hideLevCfg, int charmLev, String achieveTitle, boolean achieve, String achieveUrl, boolean syncHelloMsg, int authHello, int showLocation, int showIpLocation, int hideLev, int superWomanSwitch, boolean superUser, int wechatInOff, String phoneNum, String wechatId, int msgAuth, boolean vip, long vipTimestamp, boolean svip, long sVipTimestamp, int quietModel, boolean mixedFlow, int limitSecond, boolean haveTaskReward) {
        this.a = a;
        this.b = b;
        this.g = g;
        this.h = h;
        this.l = l;
        this.v = v;
        this.x = x;
        this.b1 = b1;
        this.f1 = f1;
        this.m1 = m1;
        this.bindInviteSwitch = bindInviteSwitch;
        this.inviteTag = inviteTag;
        this.showTaskMenu = showTaskMenu;
        this.reviewUser = reviewUser;
        this.teenModel = teenModel;
        this.hideLevCfg = hideLevCfg;
        this.charmLev = charmLev;
        this.achieveTitle = achieveTitle;
        this.achieve = achieve;
        this.achieveUrl = achieveUrl;
        this.syncHelloMsg = syncHelloMsg;
        this.authHello = authHello;
        this.showLocation = showLocation;
        this.showIpLocation = showIpLocation;
        this.hideLev = hideLev;
        this.superWomanSwitch = superWomanSwitch;
        this.superUser = superUser;
        this.wechatInOff = wechatInOff;
        this.phoneNum = phoneNum;
        this.wechatId = wechatId;
        this.msgAuth = msgAuth;
        this.vip = vip;
        this.vipTimestamp = vipTimestamp;
        this.svip = svip;
        this.sVipTimestamp = sVipTimestamp;
        this.quietModel = quietModel;
        this.mixedFlow = mixedFlow;
        this.limitSecond = limitSecond;
        this.haveTaskReward = haveTaskReward;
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

    public long getG() {
        return g;
    }

    public void setG(long g) {
        this.g = g;
    }

    public long getH() {
        return h;
    }

    public void setH(long h) {
        this.h = h;
    }

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public int getB1() {
        return b1;
    }

    public void setB1(int b1) {
        this.b1 = b1;
    }

    public String getF1() {
        return f1;
    }

    public void setF1(String f1) {
        this.f1 = f1;
    }

    public long getM1() {
        return m1;
    }

    public void setM1(long m1) {
        this.m1 = m1;
    }

    public boolean getBindInviteSwitch() {
        return bindInviteSwitch;
    }

    public void setBindInviteSwitch(boolean bindInviteSwitch) {
        this.bindInviteSwitch = bindInviteSwitch;
    }

    public int getInviteTag() {
        return inviteTag;
    }

    public void setInviteTag(int inviteTag) {
        this.inviteTag = inviteTag;
    }

    public boolean isShowTaskMenu() {
        return showTaskMenu;
    }

    public void setShowTaskMenu(boolean showTaskMenu) {
        this.showTaskMenu = showTaskMenu;
    }

    public boolean isReviewUser() {
        return reviewUser;
    }

    public void setReviewUser(boolean reviewUser) {
        this.reviewUser = reviewUser;
    }

    public int getTeenModel() {
        return teenModel;
    }

    public void setTeenModel(int teenModel) {
        this.teenModel = teenModel;
    }

    public int getHideLevCfg() {
        return hideLevCfg;
    }

    public void setHideLevCfg(int hideLevCfg) {
        this.hideLevCfg = hideLevCfg;
    }

    public int getCharmLev() {
        return charmLev;
    }

    public void setCharmLev(int charmLev) {
        this.charmLev = charmLev;
    }

    public String getAchieveTitle() {
        return achieveTitle;
    }

    public void setAchieveTitle(String achieveTitle) {
        this.achieveTitle = achieveTitle;
    }

    public boolean isAchieve() {
        return achieve;
    }

    public void setAchieve(boolean achieve) {
        this.achieve = achieve;
    }

    public String getAchieveUrl() {
        return achieveUrl;
    }

    public void setAchieveUrl(String achieveUrl) {
        this.achieveUrl = achieveUrl;
    }

    public boolean isSyncHelloMsg() {
        return syncHelloMsg;
    }

    public void setSyncHelloMsg(boolean syncHelloMsg) {
        this.syncHelloMsg = syncHelloMsg;
    }

    public int getAuthHello() {
        return authHello;
    }

    public void setAuthHello(int authHello) {
        this.authHello = authHello;
    }

    public int getShowLocation() {
        return showLocation;
    }

    public void setShowLocation(int showLocation) {
        this.showLocation = showLocation;
    }

    public int getShowIpLocation() {
        return showIpLocation;
    }

    public void setShowIpLocation(int showIpLocation) {
        this.showIpLocation = showIpLocation;
    }

    public int getHideLev() {
        return hideLev;
    }

    public void setHideLev(int hideLev) {
        this.hideLev = hideLev;
    }

    public int getSuperWomanSwitch() {
        return superWomanSwitch;
    }

    public void setSuperWomanSwitch(int superWomanSwitch) {
        this.superWomanSwitch = superWomanSwitch;
    }

    public boolean isSuperUser() {
        return superUser;
    }

    public void setSuperUser(boolean superUser) {
        this.superUser = superUser;
    }

    public int getWechatInOff() {
        return wechatInOff;
    }

    public void setWechatInOff(int wechatInOff) {
        this.wechatInOff = wechatInOff;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public int getMsgAuth() {
        return msgAuth;
    }

    public void setMsgAuth(int msgAuth) {
        this.msgAuth = msgAuth;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public long getVipTimestamp() {
        return vipTimestamp;
    }

    public void setVipTimestamp(long vipTimestamp) {
        this.vipTimestamp = vipTimestamp;
    }

    public boolean isSvip() {
        return svip;
    }

    public void setSvip(boolean svip) {
        this.svip = svip;
    }

    public long getSVipTimestamp() {
        return sVipTimestamp;
    }

    public void setSVipTimestamp(long sVipTimestamp) {
        this.sVipTimestamp = sVipTimestamp;
    }

    public int getQuietModel() {
        return quietModel;
    }

    public void setQuietModel(int quietModel) {
        this.quietModel = quietModel;
    }

    public boolean getMixedFlow() {
        return mixedFlow;
    }

    public void setMixedFlow(boolean mixedFlow) {
        this.mixedFlow = mixedFlow;
    }

    public int getLimitSecond() {
        return limitSecond;
    }

    public void setLimitSecond(int limitSecond) {
        this.limitSecond = limitSecond;
    }

    public boolean isHaveTaskReward() {
        return haveTaskReward;
    }

    public void setHaveTaskReward(boolean haveTaskReward) {
        this.haveTaskReward = haveTaskReward;
    }

    @Override
    public String toString() {
        // Prints exactly the parameters of the full constructor, in the same order.
        return "UserInfo(" + "a=" + a + ", " + "b=" + b + ", " + "g=" + g + ", " + "h=" + h + ", " + "l=" + l + ", " + "v=" + v + ", " + "x=" + x + ", " + "b1=" + b1 + ", " + "f1=" + f1 + ", " + "m1=" + m1 + ", " + "bindInviteSwitch=" + bindInviteSwitch + ", " + "inviteTag=" + inviteTag + ", " + "showTaskMenu=" + showTaskMenu + ", " + "reviewUser=" + reviewUser + ", " + "teenModel=" + teenModel + ", " + "hideLevCfg=" + hideLevCfg + ", " + "charmLev=" + charmLev + ", " + "achieveTitle=" + achieveTitle + ", " + "achieve=" + achieve + ", " + "achieveUrl=" + achieveUrl + ", " + "syncHelloMsg=" + syncHelloMsg + ", " + "authHello=" + authHello + ", " + "showLocation=" + showLocation + ", " + "showIpLocation=" + showIpLocation + ", " + "hideLev=" + hideLev + ", " + "superWomanSwitch=" + superWomanSwitch + ", " + "superUser=" + superUser + ", " + "wechatInOff=" + wechatInOff + ", " + "phoneNum=" + phoneNum + ", " + "wechatId=" + wechatId + ", " + "msgAuth=" + msgAuth + ", " + "vip=" + vip + ", " + "vipTimestamp=" + vipTimestamp + ", " + "svip=" + svip + ", " + "sVipTimestamp=" + sVipTimestamp + ", " + "quietModel=" + quietModel + ", " + "mixedFlow=" + mixedFlow + ", " + "limitSecond=" + limitSecond + ", " + "haveTaskReward=" + haveTaskReward + ")";
    }

    /** 1 when the user holds the high-quality (r) mark shown next to the nickname. */
    private int r;
    /** Avatar frame file name; contains "default" when no frame is worn. */
    private String headbox = "";
    /** Hint of the recharge entry on the mine page (the entry shows only when set). */
    private String h1;
    /** Reward page URL. */
    private String l1;
    /** Friend count. */
    private long t;
    /** Guard count. */
    private long guardNum;
    /** Income amount and its unit. */
    private String j1;
    /**
     * A String that sits right after j1 and, like it, is set only through its setter.
     */
    private String k1;

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    /**
     * Falls back to the empty string when the field is null, for example after setHeadbox(null).
     * So getHeadbox().contains("default") returns false rather than throwing.
     */
    public String getHeadbox() {
        return headbox == null ? "" : headbox;
    }

    /**
     * Stores the argument as given, null included; only the getter substitutes the empty string.
     */
    public void setHeadbox(String headbox) {
        this.headbox = headbox;
    }

    /**
     * Returns null when unset, because h1 has no default value, unlike headbox.
     */
    public String getH1() {
        return h1;
    }

    public void setH1(String h1) {
        this.h1 = h1;
    }

    public String getL1() {
        return l1;
    }

    public void setL1(String l1) {
        this.l1 = l1;
    }

    /**
     * A long, so counts beyond int range fit; no negative check is made.
     */
    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    /**
     * Also a long and likewise unchecked; no other field is derived from it.
     */
    public long getGuardNum() {
        return guardNum;
    }

    public void setGuardNum(long guardNum) {
        this.guardNum = guardNum;
    }

    public String getJ1() {
        return j1;
    }

    public void setJ1(String j1) {
        this.j1 = j1;
    }

    public String getK1() {
        return k1;
    }

    public void setK1(String k1) {
        this.k1 = k1;
    }

    /**
     * Reads the age field declared near the top. The full constructor does not take it, so it is 0
     * unless setC has run.
     */
    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }
}
