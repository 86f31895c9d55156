/*
 * Edits the private remark (alias) this user keeps for another user. initView reads the target
 * from intent extras, fills the edit box from UserSession or shows the original nickname as a
 * hint, and wires a length counter. The Next button calls updateRemarkName. That method starts
 * deleting the IM friendship through the Tencent IM SDK, saves the remark on the server through
 * ApiRequests, then posts FriendChangedEvent and closes. A second chain runs
 * checkRemarkNicknameSuccess, then checkFriend, then updateRemarkName. addFriend and setFriendInfo
 * instead write the remark into the IM friend record. They then reopen the user info page when the
 * "type" extra is "1", and otherwise post RemarkChangedEvent.
 */
package zyxd.ycm.live.ui.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.api.ApiCallback
import app.api.ApiRequests
import app.event.FriendChangedEvent
import app.event.RemarkChangedEvent
import app.schedule.UserSession
import app.ui.ext.ViewUtil
import app.util.AppHelper
import app.util.LogUtil
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMFriendAddApplication
import com.tencent.imsdk.v2.V2TIMFriendCheckResult
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import contract.MvpView
import com.jaltavel.baselibrary.bean.HttpResult
import com.jaltavel.baselibrary.bean.PayData
import com.jaltavel.baselibrary.bean.RefreshHello
import org.greenrobot.eventbus.EventBus
import com.talvevio.ydd.R as YddR
import zyxd.ycm.live.R
import zyxd.ycm.live.base.BaseActivity
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.mvp.presenter.EtcPresenter
import zyxd.ycm.live.utils.MFGT
import zyxd.ycm.live.utils.showToast

class ActivityRemark : BaseActivity(), MvpView {
    private val TAG = "备注昵称："
    /**
     * Built lazily on first access, which is initView attaching this activity as its view.
     */
    private val mPresenter by lazy {
        EtcPresenter()
    }
    /**
     * Target user id taken from the "userid" extra. It stays empty when absent, which makes
     * removeFriend return early.
     */
    var userid = ""
    var name = ""
    var remarkname = ""
    private fun addFriend() {
        // The application is built with the own id from CacheData, then its userID is set to the
        // target. The remark is the edit box text at call time.
        val addAplication = V2TIMFriendAddApplication(CacheData.mUserId.toString())
        addAplication.userID = userid
        addAplication.friendRemark = findViewById<EditText>(R.id.remark_edit).text.toString()
        LogUtil.debug(TAG, "添加好友关系参数= $addAplication")
        V2TIMManager.getFriendshipManager()
            .addFriend(addAplication, object : V2TIMValueCallback<V2TIMFriendOperationResult> {
                override fun onError(code: Int, desc: String?) {
                    LogUtil.debug(TAG, "添加好友关系顺便备注昵称失败：p0= $code--p1= $desc")
                }

                // Type "1" reopens the target's profile. Any other type broadcasts the new remark
                // text. Both cases close this screen.
                override fun onSuccess(result: V2TIMFriendOperationResult?) {
                    LogUtil.debug(TAG, "添加好友关系顺便备注昵称成功：$result")
                    showToast(this@ActivityRemark, "昵称备注成功")
                    if (intent.getStringExtra("type") == "1") {
                        MFGT.gotoUserInfoActivity(this@ActivityRemark, userid.toLong())
                    } else {
                        EventBus.getDefault().post(RemarkChangedEvent(
                            findViewById<EditText>(
                                R.id.remark_edit
                            ).text.toString()))
                    }
                    finish()
                }
            })
    }

    /**
     * Checks the one-way friendship for the target only. Both the error and success paths end in
     * updateRemarkName, so saving continues even when the check fails.
     */
    private fun checkFriend() {
        LogUtil.debug(TAG, "检查好友关系参数--" + listOf(userid))
        V2TIMManager.getFriendshipManager().checkFriend(
            listOf(userid),
            V2TIMFriendInfo.V2TIM_FRIEND_TYPE_SINGLE,
            object : V2TIMValueCallback<MutableList<V2TIMFriendCheckResult>> {
                override fun onError(code: Int, desc: String?) {
                    LogUtil.debug(TAG, "检查好友关系失败：p0= $code--p1= $desc")
                    updateRemarkName()
                }

                override fun onSuccess(result: MutableList<V2TIMFriendCheckResult>?) {
                    LogUtil.debug(TAG, "检查好友关系成功：$result")
                    result?.forEach {
                        it?.let {
                            val resultType = it.resultType
                            LogUtil.debug(
                                TAG,
                                "检查好友关系成功--resultType= $resultType--resultUserID= ${it.userID}"
                            )
                            LogUtil.debug(
                                TAG,
                                "检查好友关系成功--resultCode= ${it.resultCode}--resultInfo= ${it.resultInfo}"
                            )
                            // resultType 1 triggers a deletion before the remark update; other
                            // result types skip it.
                            if (resultType == 1) {
                                removeFriend()
                            }
                        }
                    }
                    updateRemarkName()
                }
            })
    }

    /**
     * Deletes the friendship in both directions. Its outcome is only logged, so callers never
     * learn whether it failed.
     */
    private fun removeFriend() {
        if (TextUtils.isEmpty(userid)) {
            return
        }
        V2TIMManager.getFriendshipManager()
            .deleteFromFriendList(arrayListOf(userid),
                V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH,
                object : V2TIMValueCallback<MutableList<V2TIMFriendOperationResult>?> {
                    override fun onError(code: Int, desc: String?) {
                        LogUtil.debug(TAG, "删除好友关系失败：p0= $code--p1= $desc")
                    }

                    override fun onSuccess(result: MutableList<V2TIMFriendOperationResult>?) {
                        LogUtil.debug(TAG, "删除好友关系成功")
                    }

                })
    }

    /**
     * 已经是好友设置好友备注昵称
     */
    private fun setFriendInfo() {
        // Unlike updateRemarkName, this keeps the remark in the IM friend record itself, using the
        // current edit box text.
        val v2TIMFriendInfo = V2TIMFriendInfo()
        v2TIMFriendInfo.userID = userid
        v2TIMFriendInfo.friendRemark = findViewById<EditText>(R.id.remark_edit).text.toString()
        LogUtil.debug(TAG, "添加好友关系参数= $v2TIMFriendInfo")
        V2TIMManager.getFriendshipManager().setFriendInfo(v2TIMFriendInfo, object : V2TIMCallback {
            override fun onError(code: Int, desc: String?) {
                LogUtil.debug(TAG, "已经是好友设置好友备注昵称失败--p0= $code--p1= $desc")
                // On failure the screen stays open so the user can retry.
                showToast(this@ActivityRemark, "修改失败")
            }

            override fun onSuccess() {
                LogUtil.debug(TAG, "已经是好友设置好友备注昵称成功")
                showToast(this@ActivityRemark, "昵称备注成功")
                if (intent.getStringExtra("type") == "1") {
                    MFGT.gotoUserInfoActivity(this@ActivityRemark, userid.toLong())
                } else {
                    EventBus.getDefault().post(RemarkChangedEvent(
                        findViewById<EditText>(
                            R.id.remark_edit
                        ).text.toString()))
                }
                finish()
            }
        })
    }

    private fun updateRemarkName() {
        // A parsed id of 0 or below stops everything before any deletion or network call.
        val targetId = AppHelper.parseLongSafely(userid)
        if (targetId <= 0) {
            return
        }
        // The deletion is fired without waiting for its callback, so it runs alongside the server
        // request below.
        removeFriend()
        ApiRequests.setFriendRemark(targetId,
            findViewById<EditText>(R.id.remark_edit).text.toString(),
            object : ApiCallback() {
                override fun onFail(msg: String?, code: Int, subCode: Int) {
                    super.onFail(msg, code, subCode)
                    // Shows the server's message and leaves the screen open.
                    showToast(this@ActivityRemark, msg)
                }

                override fun onSuccess(data: Any?, msg: String?, code: Int, subCode: Int) {
                    super.onSuccess(data, msg, code, subCode)
                    // Listeners learn that friend data changed before the screen closes.
                    EventBus.getDefault().post(FriendChangedEvent())
                    showToast(this@ActivityRemark, "设置成功")
                    finish()
                }
            })
    }

    fun checkRemarkNicknameSuccess(payData: RefreshHello) {
        // A non-zero code shows the returned message and stops. Code 0 goes on to the friendship
        // check and then the remark update.
        if (payData.code != 0) {
            showToast(this, payData.msg)
        } else {
            checkFriend()
        }
    }

    /**
     * MvpView callbacks are accepted and ignored here.
     */
    override fun showError(errorMsg: Int, requestCode: Int, msg: String) {}

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun start() {}

    override fun initView() {
        mPresenter.attachView(this)
        // If reading extras throws, the fields keep their previous values, which start empty.
        try {
            userid = intent.getStringExtra("userid") ?: ""
            name = intent.getStringExtra("name") ?: ""
            remarkname = intent.getStringExtra("remarkname") ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        findViewById<TextView>(R.id.remark_back).setOnClickListener {
            // With type "1" and a known id, backing out reopens the profile before finishing.
            // Otherwise it just finishes.
            if (intent.getStringExtra("type") == "1") {
                if (!TextUtils.isEmpty(userid)) {
                    MFGT.gotoUserInfoActivity(this@ActivityRemark, userid.toLong())
                }
            }
            finish()
        }
        findViewById<ImageView>(R.id.remark_close_text).setOnClickListener {
            findViewById<EditText>(R.id.remark_edit).setText("")
        }
        findViewById<EditText>(R.id.remark_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Updates the "len/10" counter; typing 3 characters shows "3/10". The clear icon is
            // visible only while the text is non-empty.
            override fun afterTextChanged(s: Editable?) {
                try {
                    val len = s?.length ?: 0
                    var end = "$len/10"
                    findViewById<TextView>(R.id.remark_textend)?.text = end
                    findViewById<ImageView>(R.id.remark_close_text)?.let { ViewUtil.setVisible(it, len > 0) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
        // Next goes straight to updateRemarkName, without the friendship check.
        findViewById<TextView>(R.id.remark_next).setOnClickListener {
            updateRemarkName()
        }
        // A stored remark pre-fills the box. Without one, the box stays empty and the original
        // nickname appears as its hint.
        val remname = UserSession.getRemarkName(userid)
        if (!TextUtils.isEmpty(remname)) {
            findViewById<EditText>(R.id.remark_edit).setText(remname)
        } else {
            findViewById<EditText>(R.id.remark_edit).hint = name
        }
        // Always shows the original nickname from the extra, even when a remark exists.
        findViewById<TextView>(R.id.remark_name2).text = "原昵称：$name"
    }

    override fun initData() {}

    override fun attachLayoutRes(): Int {
        return YddR.layout.ydd_activity_remark
    }

    fun paySuccess2(payData: HttpResult<PayData>) {

    }
}
