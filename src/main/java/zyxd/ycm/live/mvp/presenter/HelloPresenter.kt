/*
 * Wraps HelloModel requests for greeting texts, quick accost replies, voice signature upload and
 * greeting advice lists. Each request is retried with RetryWithDelay and passed to addDisposable.
 * Results reach the attached VoiceState view only: a non-zero code goes to showError2 with the
 * code and message, a stream error goes to showError with zero codes, and code 0 goes to the
 * matching success callback. Adding, deleting and editing all share getaddHelloContentSuccess and
 * then toast the server message. No loading indicator is shown. If no view is attached, the result
 * is dropped, logging included.
 */
package zyxd.ycm.live.mvp.presenter

import android.text.TextUtils

import com.jaltavel.baselibrary.bean.AddHelloContentRequest
import com.jaltavel.baselibrary.bean.DelHelloContentRequest
import com.jaltavel.baselibrary.bean.EditHelloContentRequest
import com.jaltavel.baselibrary.bean.HelloContentAdviceListRequest
import com.jaltavel.baselibrary.bean.QuickAccostToUserRequest
import com.jaltavel.baselibrary.bean.RequestUserInfo
import com.jaltavel.baselibrary.utils.http.function.RetryWithDelay

import app.util.ActivityCache
import app.util.ErrorToast
import app.util.LogUtil

import app.chat.VipDialogHelper

import contract.VoiceState

import zyxd.ycm.live.base.BasePresenter
import zyxd.ycm.live.mvp.model.HelloModel

class HelloPresenter : BasePresenter<VoiceState>() {

    private val model by lazy { HelloModel() }

    /**
     * 编辑添加打招呼语
     */
    fun addHelloContent(json: AddHelloContentRequest) {
        addDisposable(model.addHelloContent(json).retryWhen(RetryWithDelay()).subscribe({
            getView()?.run {
                // Logged inside the view block, so nothing is logged when no view is attached.
                LogUtil.printTag("addMyHelloContent", it.toString())
                if (it.code != 0) {
                    showError2(it.code, it.msg)
                } else {
                    getaddHelloContentSuccess()
                    // On success the server's msg is still shown through ErrorToast. A null msg
                    // becomes the text "null".
                    ErrorToast.showError("${it.msg}")

                }
            }
        }, {
            getView()?.run {
                // When the throwable has no message, toString() yields the text "null".
                showError(0, 0, it.message.toString())
            }
        })
        )
    }

    /**
     * 删除打招呼语
     */
    fun delHelloContent(json: DelHelloContentRequest) {
        addDisposable(model.delHelloContent(json).retryWhen(RetryWithDelay()).subscribe({
            getView()?.run {
                LogUtil.printTag("delMyHelloContent", it.toString())
                if (it.code != 0) {
                    showError2(it.code, it.msg)
                } else {
                    // Uses the same callback as add and edit, so the view cannot tell these three
                    // operations apart.
                    getaddHelloContentSuccess()

                    ErrorToast.showError("${it.msg}")

                }
            }
        }, {
            getView()?.run {
                showError(0, 0, it.message.toString())
            }
        })
        )
    }

    /**
     * 打招呼语更新
     */
    fun editHelloContent(json: EditHelloContentRequest) {
        // The request is logged before sending, unlike add and delete.
        LogUtil.printTag("editMyHelloContent", json.toString())
        addDisposable(model.editHelloContent(json).retryWhen(RetryWithDelay()).subscribe({
            getView()?.run {
                LogUtil.printTag("editMyHelloContent", it.toString())
                if (it.code != 0) {
                    showError2(it.code, it.msg)
                } else {
                    getaddHelloContentSuccess()
                    ErrorToast.showError("${it.msg}")

                }
            }
        }, {
            getView()?.run {
                showError(0, 0, it.message.toString())
            }
        })
        )
    }

    /**
     *  获取我的招呼语列表
     */
    fun getMyHelloContentList(json: RequestUserInfo) {
        addDisposable(model.getMyHelloContentList(json).retryWhen(RetryWithDelay()).subscribe({
            getView()?.run {
                LogUtil.printTag("myHelloContentList", it.toString())
                if (it.code != 0) {
                    showError2(it.code, it.msg)
                } else {
                    // it.data is passed through unchecked, so the view may receive null.
                    getmyHelloContentListSuccess(it.data)
                }
            }
        }, {
            getView()?.run {
                showError(0, 0, it.message.toString())
            }
        })
        )
    }

    /**
     *  搭讪或快捷回复
     */
    fun quickAccostToUser(userInfo: QuickAccostToUserRequest) {
        LogUtil.printUser("搭讪或快捷回复请求参数--$userInfo")
        addDisposable(model.quickAccostToUser(userInfo).retryWhen(RetryWithDelay()).subscribe({
            getView()?.run {
                LogUtil.printTag("getquickAccostToUser", it.toString())
                if (it.code != 0) {
                    showError2(it.code, it.msg)
                } else {
                    getquickAccostToUserSuccess()
                    // The dialog opens only when data is present and its a field is non-empty. It
                    // runs after the success callback and uses the main activity, not the view.
                    if (it.data != null && !TextUtils.isEmpty(it.data.a)) {
                        VipDialogHelper().showCancelHideDialog(ActivityCache.getMainActivity(), it.data.a)
                    }
                }
            }
        }, {
            getView()?.run {
                showError(0, 0, it.message.toString())
            }
        })
        )
    }

    /**
     *  任务奖励--语音签名
     */
    fun uploadVoiceSign(json: DelHelloContentRequest) {
        // The request is typed as DelHelloContentRequest.
        addDisposable(model.uploadVoiceSign(json).retryWhen(RetryWithDelay()).subscribe({
            getView()?.run {
                LogUtil.printTask("任务奖励--语音签名= $it")
                if (it.code != 0) {
                    showError2(it.code, it.msg)
                } else {
                    getuploadVoiceSignSuccess(it.data)
                }
            }
        }, {
            getView()?.run {
                showError(0, 0, it.message.toString())
            }
        })
        )
    }

    /**
     *  获取招呼建议列表
     */
    fun getHelloContentAdviceList(json: HelloContentAdviceListRequest) {
        addDisposable(model.getHelloContentAdviceList(json).retryWhen(RetryWithDelay()).subscribe({
            getView()?.run {
                // Uses the same log tag as getMyHelloContentList, so entries from both lists
                // appear under "myHelloContentList".
                LogUtil.printTag("myHelloContentList", it.toString())
                if (it.code != 0) {
                    showError2(it.code, it.msg)
                } else {
                    getHelloContentAdviceListSuccess(it.data)
                }
            }
        }, {
            getView()?.run {
                showError(0, 0, it.message.toString())
            }
        })
        )
    }
}
