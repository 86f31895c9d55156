/*
 * Receives the result of uploading a verification image. On success it builds the image URL from
 * the source domain, the fixed image path, the current user id and the uploaded file name, then
 * passes that URL to the verification page; failures and progress are ignored.
 */
package zyxd.ycm.live.web;

import android.content.Context;

import app.util.LogUtil;
import app.util.UserConfig;

import zyxd.ycm.live.utils.DataUtil;
import zyxd.ycm.live.utils.UploadListener;

class ImageUploadCallback implements UploadListener {
    final MyRealPersonVerifyWebView activity;
    final Context context;

    ImageUploadCallback(MyRealPersonVerifyWebView activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void uploadSuccess(String name, int taskId) {
        LogUtil.log("MyRealPersonVerifyWebView_上传成功fileName= " + name);
        // For example, user 42 and name 1700000000000.png give the source domain followed by
        // client/video-auth/img/42_1700000000000.png.
        String imgUrl = DataUtil.getSourceDomain(context) + "client/video-auth/img/" + UserConfig.INSTANCE.getMUserId() + "_" + name;
        LogUtil.log("MyRealPersonVerifyWebView_上传成功imageUrl= " + imgUrl);
        activity.sendImageUrlToPage(imgUrl);
    }

    @Override
    public void uploadFail(String msg) {

    }

    @Override
    public void uploadProgress(long currentSize, long totalSize) {

    }
}
