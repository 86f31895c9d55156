/*
 * Loads the signed-in user's album, using the cached user id as both requester and owner.
 * requestPhotoInfo hands the raw PicOrVideoList to its callback, while requestPhotoList turns it
 * into full URLs kept in the static photoList. Both methods show failures with ErrorToast and
 * deliver results by posting to ActivityCache.mainHandler.
 */
package zyxd.ycm.live.ui.activity;

import com.jaltavel.baselibrary.bean.PicOrVideoList;
import com.jaltavel.baselibrary.callback.CallBackObj;
import com.jaltavel.baselibrary.callback.CallbackListString;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.util.ActivityCache;
import app.util.ErrorToast;
import app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import zyxd.ycm.live.data.CacheData;

public class AlbumOwnData {
    /**
     * Shared by all calls and callers. Each successful requestPhotoList clears and refills this
     * same instance, so a list handed out earlier changes too. It is null until the first success.
     */
    private static List<String> photoList;


    /**
     * 获取图片列表
     */
    public static List<String> getPhotoList() {
        return photoList;
    }


    /**
     * 请求个人相册信息
     */
    public static void requestPhotoInfo(CallBackObj callBackObj) {
        long userId = CacheData.INSTANCE.getMUserId();
        ApiRequests.loadAlbum(userId, userId, null, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int data) {
                super.onFail(msg, code, data);
                ErrorToast.showError(msg);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int decode) {
                super.onSuccess(data, msg, code, decode);
                // A null result, or one that is not a PicOrVideoList, never reaches the callback.
                if (data == null) {
                    return;
                }
                if (data instanceof PicOrVideoList) {
                    ActivityCache.mainHandler.post(() -> {
                        if (callBackObj != null) {
                            callBackObj.onBack(data);
                        }
                    });
                }
            }
        });
    }



    /**
     * 请求个人相册信息
     */
    public static void requestPhotoList(CallbackListString callback) {
        long userId = CacheData.INSTANCE.getMUserId();
        ApiRequests.loadAlbum(userId, userId, null, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int data) {
                super.onFail(msg, code, data);
                ErrorToast.showError(msg);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int decode) {
                super.onSuccess(data, msg, code, decode);
                if (data == null) {
                    return;
                }
                if (data instanceof PicOrVideoList) {
                    List<String> list = new ArrayList<>();

                    // Reuses the existing list instead of replacing it, which keeps every earlier
                    // reference pointing at the refreshed contents.
                    if (photoList != null) {
                        photoList.clear();
                    } else {
                        photoList = new ArrayList<>();
                    }

                    PicOrVideoList pic = (PicOrVideoList) data;
                    // C names are added before B names, so the URLs come in C-then-B order. An
                    // empty response leaves photoList empty but still calls back.
                    List<String> urlListVip = pic.getC();
                    if (urlListVip != null && urlListVip.size() > 0) {
                        list.addAll(urlListVip);
                    }
                    List<String> urlList = pic.getB();
                    if (urlList != null && urlList.size() > 0) {
                        list.addAll(urlList);
                    }
                    if (list.size() > 0) {
                        for (String name : list) {
                            // Each full URL is A + userId + "_" + name. For example, userId 7 and
                            // name "x.jpg" give A followed by "7_x.jpg".
                            String fullUrl = pic.getA() + userId + "_" + name;
                            LogUtil.printInfo("相册信息链接：" + fullUrl);
                            photoList.add(fullUrl);
                        }
                    }
                    ActivityCache.mainHandler.post(() -> {
                        if (callback != null) {
                            // Passes the shared photoList itself, so the callback's list is the
                            // same object the next request clears.
                            callback.onCallback(photoList);
                        }
                    });
                }
            }
        });
    }

}
