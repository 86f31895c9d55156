/*
 * Publishes dynamic posts and uploads album images for a PicOperationListener. Each request comes
 * from a lazily created PicModel, is retried through RetryWithDelay and is tracked with
 * addDisposable. uploadPic brackets its request with showLoading and hideLoading, while
 * publishDynamic shows no loader. Every handler does nothing when no view is attached.
 */
package zyxd.ycm.live.mvp.presenter

import com.jaltavel.baselibrary.bean.HttpResult
import com.jaltavel.baselibrary.bean.PublishDynamicRequest
import com.jaltavel.baselibrary.bean.RefreshHello
import com.jaltavel.baselibrary.bean.UploadPersonImage
import com.jaltavel.baselibrary.utils.http.function.RetryWithDelay
import app.util.LogUtil
import contract.PicOperationListener
import zyxd.ycm.live.base.BasePresenter
import zyxd.ycm.live.mvp.model.PicModel
import zyxd.ycm.live.utils.AppUtil

/**
 * 动态图片业务类
 */
class PicPresenter : BasePresenter<PicOperationListener?>() {
    private val modelLazy = lazy { PicModel() }
    private val picModel: PicModel by modelLazy

    /**
     * 发布动态
     * @param publishDynamicRequest
     */
    fun publishDynamic(publishDynamicRequest: PublishDynamicRequest) {
        LogUtil.print("发布动态图片getImageList$publishDynamicRequest")
        val d = picModel.publishDynamic(publishDynamicRequest).retryWhen(RetryWithDelay()).subscribe(
            { onPublishDynamicResult(it) }
        ) { onPublishDynamicError(it) }
        addDisposable(d)
    }

    /**
     * 发布动态的回调
     * @param hello
     */
    private fun onPublishDynamicResult(hello: RefreshHello) {
        if (view != null) {
            LogUtil.log("上传动态$hello")
            view!!.publishDynamicSuccess(hello)
        }
    }

    private fun onPublishDynamicError(e: Throwable) {
        if (view != null) {
            view!!.showError(0, 0, "" + e.message)
        }
    }

    /**
     * 上传图片到后台
     * @param uploadPersonImage
     */
    fun uploadPic(uploadPersonImage: UploadPersonImage, i: Int) {
        // The loader is shown before subscribing, and both the result handler and the error
        // handler call hideLoading to close it.
        if (view != null) {
            view!!.showLoading()
        }
        LogUtil.log("上传图片到后台$uploadPersonImage")
        val d = picModel.uploadPersonImage(uploadPersonImage).retryWhen(RetryWithDelay()).subscribe(
            { onUploadPicResult(uploadPersonImage, i, it) }
        ) { onUploadPicError(it) }
        addDisposable(d)
    }

    /**
     * 上传个人相册图片的回调
     * @param result
     */
    private fun onUploadPicResult(
        uploadPersonImage: UploadPersonImage,
        i: Int,
        result: HttpResult<*>
    ) {
        if (view != null) {
            LogUtil.log("上传图片到后台 成功1$result")
            if (result.code != 0) {
                // A failing code is reported twice: once as a toast and once through showError.
                AppUtil.showToast(result.msg)
                view!!.showError(
                    result.code,
                    result.msgCode,
                    result.msg
                )
            } else {
                // With code 0, a request whose b is 0 leads to uploadPicSuccess. Any other b
                // value, for example 1, leads to deletePicSuccess with the index that was passed
                // to uploadPic.
                if (uploadPersonImage.b == 0) {
                    view!!.uploadPicSuccess()
                } else {
                    view!!.deletePicSuccess(i)
                }
            }
            view!!.hideLoading()
        }
    }

    private fun onUploadPicError(e: Throwable) {
        if (view != null) {
            view!!.hideLoading()
            LogUtil.log("上传图片到后台 错误")
            view!!.showError(0, 0, "" + e.message)
        }
    }
}
