/*
 * Declares the callbacks a chat page sends to its host, covering toolbar, input, emoji, gift,
 * family, mention, reply, voice and more-menu actions. Every member except onGiftSendSuccess has a
 * default body, so an implementer overrides only the events it handles. The two query methods,
 * getSelectedMessage and isInputEnabled, answer null and true unless overridden.
 */
package chat.ui

import android.graphics.Bitmap
import android.view.View
import com.tencent.imsdk.v2.V2TIMMessage
import com.jaltavel.baselibrary.bean.EmoteHotImgData
import com.jaltavel.baselibrary.bean.FamilyGiftUser
import com.jaltavel.baselibrary.bean.FamilyMentionInfo
import com.jaltavel.baselibrary.bean.FamilyUserInfo
import com.jaltavel.baselibrary.bean.Gift
import com.jaltavel.baselibrary.bean.Gold
import com.jaltavel.baselibrary.bean.MoreFunctionConfig
import com.jaltavel.baselibrary.bean.MoreFunctionData
import com.jaltavel.baselibrary.bean.MoreFunctionRequest
import com.jaltavel.baselibrary.bean.WishListResponse
import zyxd.fish.chat.data.bean.MsgBean
import zyxd.fish.chat.data.bean.ReplyData
import zyxd.fish.chat.data.bean.SpeakEvent

interface ChatPageCallback {

    fun onToolbarBackClick() {

    }

    fun onMemorialWallClick2() {

    }

    fun onBlurBitmapLoadSuccess(bitmap: Bitmap?) {

    }

    fun onRankPageClick() {

    }

    fun onRedPacketClick() {

    }

    /**
     * Overloads the parameterless onIntimacyClick2() and is chosen by the Long argument, so
     * overriding one form does not override the other.
     */
    fun onIntimacyClick2(id: Long) {

    }

    fun onLikeClick(id: Long, isLike: Boolean) {

    }

    fun onFamilyGiftWallClick(userInfo: FamilyGiftUser) {

    }

    fun onNoticeClick() {

    }

    fun onAtUserObject(mentionInfo: FamilyMentionInfo, right: Boolean) {

    }

    fun onUserAvatarClick() {

    }

    fun onListHeightDistanceSuccess(
        distance: Int
    ) {

    }

    fun onMoreClick() {

    }

    fun onMoreMessageLoad() {

    }

    fun onUnreadMentionClick() {

    }

    fun onShowMessageReply() {

    }

    fun onHideMessageReply() {

    }

    fun onSendClick(
        text: String,
        mentionList: MutableList<FamilyMentionInfo>,
        messageReplyData: ReplyData?
    ) {

    }

    /**
     * Overload of onQuickHelloClick(list), picked by its String and Int arguments; each form has
     * to be overridden separately.
     */
    fun onQuickHelloClick(text: String, msgId: Int) {

    }

    fun onInputChange(text: String, length: Int) {

    }

    //表情监听
    fun onFaceClick(face: String) {

    }

    fun onFaceDelete() {

    }

    fun onFaceSearchClick() {

    }

    fun onFaceGifLongClick(url: String?, view: View?) {

    }

    fun onFaceGifSend(gifModel: EmoteHotImgData?) {

    }

    fun onMorePersonalityTest(url: String?) {

    }

    fun onFamilyApplyClick() {

    }

    fun onFamilyInviteClick() {

    }

    fun onTaskEntranceClick() {

    }

    /**
     * Parameterless form of onIntimacyClick2(id); it is a distinct member with its own empty
     * default.
     */
    fun onIntimacyClick2() {

    }

    fun onQAClick() {

    }

    fun onTruthClick() {

    }

    fun onWishClick2() {

    }

    fun onMoreMenuShow(type: Int) {

    }

    fun onIntimacyClick() {

    }

    fun onQuickHelloClick(list: MutableList<String>?) {

    }

    fun onGiftClick(user: MutableList<FamilyGiftUser>) {

    }

    fun onMemorialWallClick() {

    }

    fun onCallClick() {

    }

    /**
     * The only member without a body, so every implementer has to override it.
     */
    fun onGiftSendSuccess(selectGold: Gold, gift: Gift?, privateGiftCount: Int)

    /**
     * The star-projected list lets callers pass an ArrayList of any element type, but implementers
     * can read elements only as Any? and cannot add to the list.
     */
    fun onFamilyUserSelect(sendUserList: ArrayList<*>) {

    }

    fun onFamilyGiftWallClick() {

    }

    fun onHiClick() {

    }

    fun onWishClick() {

    }

    fun onImageClick() {

    }

    fun onRecordClick() {

    }

    fun onMoreFuncSend(functionData: MoreFunctionData) {

    }

    fun onTruthSend(){

    }

    fun onOperationClick() {

    }
    fun onImageClick2(){}

    fun onWishListLoadSuccess(wishList: List<WishListResponse>?){}
    fun onUserOptClick(mTypeOpt: Long, userData: FamilyUserInfo?){}
    fun hidePanel(){}
    fun showInput(){}
    /**
     * Shares its name with onGiftClick(user) but takes an index, so callers select the overload by
     * argument type.
     */
    fun onGiftClick(index: Int){
    }
    /**
     * Kotlin forbids overrides from redeclaring default values, so a call that leaves out msg
     * passes an empty string even when it goes through an implementer.
     */
    fun sendChatPageEvent(type: Int, msg: String = ""){}
    /**
     * Callers may omit everything after type, which gives a null url, position 0, an empty msg and
     * a null backUrl.
     */
    fun launchPage(type: Int, url: String? = null,position: Int? = 0, msg: String? = "", backUrl: String? = null){}

    fun onBottomPanelClick(panelType: Int) {}

    fun onVoiceTouch(isStart: Boolean, event: SpeakEvent) {}
    fun onGiftPanelShow(){}
    fun onGiftPanelHide(){}
    /**
     * Returns null unless overridden, so callers must handle the case where no message is
     * selected.
     */
    fun getSelectedMessage(): MsgBean? {
        return null
    }
    /**
     * Input stays enabled unless an implementer returns false.
     */
    fun isInputEnabled(): Boolean = true

    fun onInputTextChange(text: String?) {}
    fun onAtUserClick(){}
    fun onMoreFuncRequest(request: MoreFunctionRequest){}

    fun onMessageReceive(message: V2TIMMessage?, text: String?, type: Int){}

    fun onMsgBeanEvent(bean: MsgBean?, text: String?, type: Int){}

    fun onMessageSend(text: String?){}

    fun onMentionUserClick(otherId: Long){}

    fun gotoMentionFamilyMemberPage(){}

    //显示红点
    fun showMoreMenuBadge(moreFunctionList: List<MoreFunctionConfig>?, success: Boolean = false){}

    fun onReplySend(msg: String?, data: ReplyData?){}

    /**
     * data defaults to null when the caller passes only the text and the mentions.
     */
    fun sendMentionMessage(msg: String?, mentionList: List<FamilyMentionInfo>, data: ReplyData? = null){}
}
