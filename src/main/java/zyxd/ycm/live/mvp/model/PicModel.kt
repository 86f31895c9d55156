package zyxd.ycm.live.mvp.model

import com.jaltavel.baselibrary.bean.PublishDynamicRequest
import com.jaltavel.baselibrary.bean.UploadPersonImage
import com.jaltavel.baselibrary.utils.http.RetrofitHelper
import com.jaltavel.baselibrary.utils.http.rx.SchedulerUtils

/**
 * Requests of PicPresenter: publish a dynamic and add an uploaded image to the album.
 */
class PicModel {
    fun publishDynamic(publishDynamicRequest: PublishDynamicRequest) =
        RetrofitHelper.service().sendDynamicImg(publishDynamicRequest).compose(SchedulerUtils.ioToMain())

    fun uploadPersonImage(uploadPersonImage: UploadPersonImage) =
        RetrofitHelper.service().uploadImg(uploadPersonImage).compose(SchedulerUtils.ioToMain())
}
