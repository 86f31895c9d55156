package zyxd.fish.chat.data.bean;

/**
 * The custom data (cloud or local) every chat message carries: the sender's display data, the
 * send result and local state. Serialized with Gson under these field names.
 */
public class MsgCustomInfoBean {

    /** The sender's user id. */
    private long sendUserId;
    private String nickName;
    private int sex;
    private int age;
    /** Family role of the sender. */
    private int role;
    /** Charm level. */
    private int charm;
    /** Wealth level. */
    private int treasure;
    /** Level hiding setting. */
    private int hideLev;
    private boolean isVip;
    private boolean isSvip;
    /** Avatar frame image. */
    private String headbox;
    /** Chat bubble image. */
    private String qipao;
    private String familyIdentityIcon;
    private String iconCfg;
    private long groupId;
    private String uuid;
    /** Pinned in the family chat. */
    private boolean isTop;
    /** Intimacy the message added. */
    private long intimacy;
    /** Income of the receiver; -1 when this user is not the receiver. */
    private int income;
    private long incomeUserId;
    /** Expiry time of the message; 0 = never. */
    private long timeout;
    private boolean isOutTime;
    private String c;
    private int status;
    /** Voice listened / question answered / bag opened. */
    private boolean isClick;
    /** The message this one replies to. */
    private ReplyData replayData;
    /** Text shown instead of a refused message. */
    private String violationContent;
    /** State line of a red packet. */
    private String readPacketMsg;
    /** Text a newer client sends along for a message type this version cannot show. */
    private String extInfo;
    /** Names mentioned with @. */
    private java.util.List<String> atUserNameList;
    /** Whether the sender started the conversation. */
    private boolean isSender;

    public long getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(long sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getCharm() {
        return charm;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public int getTreasure() {
        return treasure;
    }

    public void setTreasure(int treasure) {
        this.treasure = treasure;
    }

    public int getHideLev() {
        return hideLev;
    }

    public void setHideLev(int hideLev) {
        this.hideLev = hideLev;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    public boolean isSvip() {
        return isSvip;
    }

    public void setSvip(boolean isSvip) {
        this.isSvip = isSvip;
    }

    public String getHeadbox() {
        return headbox;
    }

    public void setHeadbox(String headbox) {
        this.headbox = headbox;
    }

    public String getQipao() {
        return qipao;
    }

    public void setQipao(String qipao) {
        this.qipao = qipao;
    }

    public String getFamilyIdentityIcon() {
        return familyIdentityIcon;
    }

    public void setFamilyIdentityIcon(String familyIdentityIcon) {
        this.familyIdentityIcon = familyIdentityIcon;
    }

    public String getIconCfg() {
        return iconCfg;
    }

    public void setIconCfg(String iconCfg) {
        this.iconCfg = iconCfg;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    public long getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(long intimacy) {
        this.intimacy = intimacy;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public long getIncomeUserId() {
        return incomeUserId;
    }

    public void setIncomeUserId(long incomeUserId) {
        this.incomeUserId = incomeUserId;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public boolean isOutTime() {
        return isOutTime;
    }

    public void setOutTime(boolean isOutTime) {
        this.isOutTime = isOutTime;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean isClick) {
        this.isClick = isClick;
    }

    public ReplyData getReplayData() {
        return replayData;
    }

    public void setReplayData(ReplyData replayData) {
        this.replayData = replayData;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getViolationContent() {
        return violationContent;
    }

    public void setViolationContent(String violationContent) {
        this.violationContent = violationContent;
    }

    public String getReadPacketMsg() {
        return readPacketMsg;
    }

    public void setReadPacketMsg(String readPacketMsg) {
        this.readPacketMsg = readPacketMsg;
    }

    public java.util.List<String> getAtUserNameList() {
        return atUserNameList;
    }

    public void setAtUserNameList(java.util.List<String> atUserNameList) {
        this.atUserNameList = atUserNameList;
    }

    public boolean isSender() {
        return isSender;
    }

    public void setSender(boolean isSender) {
        this.isSender = isSender;
    }
}
