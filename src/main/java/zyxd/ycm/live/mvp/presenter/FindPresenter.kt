/*
 * Every public method builds its stream from the lazily created FindModel and passes it to one
 * private request helper. The helper logs the tag, adds RetryWithDelay and subscribes. It hands
 * both the result and any error to ResultDispatcher.dispatchWithActivity with the same tag, and
 * registers the subscription through addDisposable. The DeleteResultListener overload only adapts
 * the listener to an ApiCallback, so both kinds of caller share one path. getNextUserList is the
 * one method that handles the result itself: it writes a cache and notifies the attached view.
 */
package zyxd.ycm.live.mvp.presenter

import android.app.Activity
import app.api.ApiCallback
import app.api.ResultDispatcher
import app.util.LogUtil
import com.google.gson.Gson
import com.jaltavel.baselibrary.bean.HttpResult
import com.jaltavel.baselibrary.bean.NextUserList
import com.jaltavel.baselibrary.bean.Perfect
import com.jaltavel.baselibrary.bean.PersonaDynamicRequest
import com.jaltavel.baselibrary.bean.PersonaInfoProgressRequest
import com.jaltavel.baselibrary.bean.PersonaRequest
import com.jaltavel.baselibrary.bean.RecommendListRequest
import com.jaltavel.baselibrary.bean.ResetAccountRequest
import com.jaltavel.baselibrary.bean.SayHelloInfo
import com.jaltavel.baselibrary.bean.TaskInfoRequest
import com.jaltavel.baselibrary.bean.Test
import com.jaltavel.baselibrary.bean.UrlRequest
import com.jaltavel.baselibrary.bean.VersionCheck
import com.jaltavel.baselibrary.utils.http.function.RetryWithDelay
import io.reactivex.Observable
import contract.ImSendTracker
import listener.DeleteResultListener
import zyxd.ycm.live.base.BasePresenter
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.mvp.model.FindModel

/**
 * Requests used across many pages (profile, dynamics, version, server config, rewards, account,
 * quick match). Each result goes to the callback handed in: code 0 to onSuccess with the data, any
 * other code to onFail with the server message and code, a request error to onFail with code -1.
 * Requests made for an activity are dropped once that activity is finishing.
 */
class FindPresenter : BasePresenter<Any>() {
    /**
     * Built on first use, so creating a presenter that never sends a request makes no model.
     */
    private val model by lazy { FindModel() }

    private fun request(
        tag: String,
        activity: Activity?,
        observable: Observable<out HttpResult<*>>,
        callback: ApiCallback
    ) {
        LogUtil.info(tag)
        // retryWhen comes after the model's ioToMain compose, so each retry subscribes to the
        // whole chain again. The error branch runs only once RetryWithDelay stops retrying.
        addDisposable(observable.retryWhen(RetryWithDelay()).subscribe({
            // On success the HttpResult goes in with a null error. On error a null result goes in
            // with the Throwable. The tag is passed in both cases, so log lines and dispatch
            // match.
            ResultDispatcher.dispatchWithActivity(activity, it, callback, tag, null, null)
        }, {
            ResultDispatcher.dispatchWithActivity(activity, null, callback, tag, it, null)
        }))
    }

    private fun request(
        tag: String,
        activity: Activity?,
        observable: Observable<out HttpResult<*>>,
        listener: DeleteResultListener
    ) {
        // Forwards onSuccess and onFail unchanged, including code and type, so
        // DeleteResultListener callers get the same dispatch as ApiCallback callers.
        request(tag, activity, observable, object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                listener.onSuccess(data, msg, code, type)
            }

            override fun onFail(msg: String?, code: Int, type: Int) {
                listener.onFail(msg, code, type)
            }
        })
    }

    fun uploadPerfectInfo(perfect: Perfect, callback: ApiCallback) {
        request("完善信息:$perfect", null, model.perfectInfo(perfect), callback)
    }

    fun getPersonaInfo(request: PersonaRequest, callback: ApiCallback) {
        request("个人主页信息:$request", null, model.getPersonaInfo(request), callback)
    }

    fun getPersonaDynamic(request: PersonaDynamicRequest, callback: ApiCallback) {
        request("用户动态:$request", null, model.getPersonaDynamic(request), callback)
    }

    fun getInfoProgress(request: PersonaInfoProgressRequest, callback: ApiCallback) {
        request("资料完成度:$request", null, model.getInfoProgress(request), callback)
    }

    /**
     * Server configuration read at start (base URL, package gender, protections, splash ad).
     */
    fun requestConfig(request: UrlRequest, callback: ApiCallback) {
        request("获取前缀链接:$request", null, model.requestConfig(request), callback)
    }

    /**
     * Version check, beauty config, task reward and cash pass their activity. All the other
     * requests pass null.
     */
    fun checkVersion(activity: Activity, versionCheck: VersionCheck, callback: ApiCallback) {
        request("检查版本:$versionCheck", activity, model.checkVersion(versionCheck), callback)
    }

    fun updateSayHelloInfo(info: SayHelloInfo, callback: ApiCallback) {
        request("更新打招呼设置:$info", null, model.updateSayHelloInfo(info), callback)
    }

    fun getBeautyConfig(activity: Activity, callback: ApiCallback) {
        request("美颜配置", activity, model.getBeautyConfig(), callback)
    }

    fun requestQuickMatch(test: Test, callback: ApiCallback) {
        request("速配配置:$test", null, model.requestQuickMatch(test), callback)
    }

    fun requestDatingStatus(test: Test, callback: ApiCallback) {
        request("速配状态:$test", null, model.requestDatingStatus(test), callback)
    }

    fun receiveTaskReward(activity: Activity, request: TaskInfoRequest, listener: DeleteResultListener) {
        request("领取任务奖励:$request", activity, model.receiveTaskReward(request), listener)
    }

    fun requestResetAccount(request: ResetAccountRequest, listener: DeleteResultListener) {
        request("注销账号:$request", null, model.resetAccount(request), listener)
    }

    fun requestCash(activity: Activity, request: RecommendListRequest, listener: DeleteResultListener) {
        request("微信提现:$request", activity, model.requestCash(request), listener)
    }

    /**
     * The users the profile page steps through with next/previous; the list is kept as JSON in
     * CacheData.useranim_msg, where the profile page reads it.
     */
    fun getNextUserList(test: Test) {
        // Only success is handled here, and only when data is non-null. There is no caller
        // callback.
        request("下一个用户列表:$test", null, model.getNextUserList(test), object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                if (data != null) {
                    // The data arrives as Any, so it is written to the cache as JSON and parsed
                    // back from that string into NextUserList. The cache is written even when the
                    // view does not implement ImSendTracker.
                    CacheData.useranim_msg = Gson().toJson(data)
                    (view as? ImSendTracker)?.getNextUserListSuccess(Gson().fromJson(CacheData.useranim_msg, NextUserList::class.java))
                }
            }
        })
    }
}
