/*
 * Sends three server requests through FindModel: claiming a task reward, setting contact details
 * and uploading face-comparison auth data. Each one shows a loading indicator on the main
 * activity, retries errors with RetryWithDelay and passes its subscription to addDisposable.
 * Results go to the attached RewardTaskView: code 0 calls a success callback, and any other code
 * or a stream error calls showError. Only the auth upload writes shared state, setting
 * CacheData.mAvatarReview. The context parameters are not read.
 */
package zyxd.ycm.live.mvp.presenter

import android.app.Activity
import android.text.TextUtils
import android.view.View

import loading.LoadingManager

import com.jaltavel.baselibrary.bean.ChangeContactData
import com.jaltavel.baselibrary.bean.RefreshHello2
import com.jaltavel.baselibrary.bean.TaskInfoRequest
import com.jaltavel.baselibrary.bean.TaskInfoResponds
import com.jaltavel.baselibrary.bean.UploadUserAuthData
import com.jaltavel.baselibrary.utils.http.function.RetryWithDelay

import app.util.ActivityCache
import app.util.LogUtil

import contract.RewardTaskView

import zyxd.ycm.live.base.BasePresenter
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.mvp.model.FindModel

class DailyRewardPresenter : BasePresenter<RewardTaskView>() {

    /**
     * Built on the first request and then reused by all three methods.
     */
    private val model by lazy { FindModel() }

    /**
     * 领取每日奖励
     */
    fun requestTaskReward(context: Activity, request: TaskInfoRequest) {
        LogUtil.print("开始领取任务结果：$request")
        LoadingManager.getInstance().show(ActivityCache.getMainActivity())
        // Errors first go through RetryWithDelay, so the error branch below runs only if the
        // retried stream still fails.
        addDisposable(model.receiveTaskReward(request).retryWhen(RetryWithDelay()).subscribe(
            {
                LogUtil.print("领取任务结果:${it.code}")
                // Dismissed before the view check, so the indicator is cleared even when no view
                // is attached.
                LoadingManager.getInstance().dismiss()
                getView()?.run {
                    if (it.code != 0) {
                        showError(it.code, it.msgCode, it.msg)
                    } else {
                        // A payload of any other non-null type throws ClassCastException here.
                        sendTaskRewardSuccess(it.data as TaskInfoResponds?)
                    }
                }
            },
            {
                LoadingManager.getInstance().dismiss()
                getView()?.run {
                    // Stream errors carry no server codes, so both are reported as 0. Appending ""
                    // turns a null message into the text "null".
                    showError(0, 0, it.message + "")
                }
            })
        )
    }

    fun changeContactDetails(context: Activity, changeContactData: ChangeContactData) {
        LogUtil.print("设置联系方式-请求：$changeContactData")
        LoadingManager.getInstance().show(ActivityCache.getMainActivity())
        addDisposable(model.setContactDetails(changeContactData).retryWhen(RetryWithDelay()).subscribe(
            {
                LogUtil.print("设置联系方式-请求结果:${it.code} msg:${it.msg}\n数据：${it.data}")
                getView()?.run {
                    // Unlike requestTaskReward, this dismisses only while a view is attached, so
                    // with no view the indicator stays shown.
                    LoadingManager.getInstance().dismiss()
                    if (it.code != 0) {
                        showError(it.code, it.msgCode, it.msg)
                    } else {
                        setContactDetailsSuccess(it.code, it.msg)
                    }
                }
            },
            {
                getView()?.run {
                    LoadingManager.getInstance().dismiss()
                    showError(0, 0, it.message + "")
                }
            })
        )
    }

    /**
     * clickView is made clickable again only on failure. On success it is left as it is.
     */
    fun uploadUserAuth(context: Activity, uploadUserAuthData: UploadUserAuthData, clickView: View, iconPath: String) {
        LogUtil.printAuth("真人认证-提交人脸比对照片请求：$uploadUserAuthData")
        LoadingManager.getInstance().show(ActivityCache.getMainActivity())
        addDisposable(model.uploadUserAuthData(uploadUserAuthData).retryWhen(RetryWithDelay()).subscribe(
            {
                LogUtil.printAuth("真人认证-提交人脸比对照片请求结果:${it.code} msg:${it.msg}\n数据：${it.data}")
                getView()?.run {
                    LoadingManager.getInstance().dismiss()
                    // The avatar cache is set only when the result code is 0, iconPath is
                    // non-empty and a view is attached.
                    if(it.code == 0 && !TextUtils.isEmpty(iconPath)) {
                        CacheData.mAvatarReview = iconPath
                        LogUtil.printUser("头像--认证头像= $iconPath" + "赋值= " + CacheData.mAvatarReview)
                    }
                    if (it.code != 0) {
                        clickView.isClickable = true
                        showError(it.code, it.msgCode, it.msg)
                    } else {
                        // The payload is cast to RefreshHello2?. Any other non-null type throws.
                        uploadUserAuthDataSuccess(it.code, it.msg, it.data as RefreshHello2?)
                    }
                }
            },
            {
                getView()?.run {
                    LoadingManager.getInstance().dismiss()
                    clickView.isClickable = true
                    showError(0, 0, it.message + "")
                }
            })
        )
    }
}
