/*
 * Declares what an edit-hello screen needs: recording and uploading voice, uploading photos,
 * adding, editing, deleting and listing hello content, showing errors and opening the settings
 * page. Methods that report back take a ResultCallback, except myHelloContentListV3, which takes
 * an ApiCallback.
 */
package zyxd.ycm.live.ui.activity;

import android.app.Activity;

import com.jaltavel.baselibrary.bean.AddHelloContentRequest;
import com.jaltavel.baselibrary.bean.DelHelloContentRequest;
import com.jaltavel.baselibrary.bean.EditHelloContentRequest;
import com.jaltavel.baselibrary.bean.UserHelloContentVoV3;

import app.api.ApiCallback;

import java.util.List;

import callback.ResultCallback;

public interface EditHelloAtImpl {

    //开始录音
    void startRecord(Activity activity);

    //结束录音
    void stopRecord(Activity activity, ResultCallback resultCallback);

    //初始化播放工具
    void initMediaManager(Activity activity);

    //释放资源
    void releasePlayer();


    /**
     * 获取高亮id
     */
    String getChoseId(List<UserHelloContentVoV3> list);


    //上传照片
    void uploadPhoto(Activity activity, String url, ResultCallback resultCallback);

    //添加hello内容
    void addHelloContent( Activity activity,AddHelloContentRequest request, ResultCallback resultCallback);

    //添加hello添加成功
    void addHelloSuccess(Activity activity,String json);

    /**
     * The only content call without an Activity parameter; its result comes back only through the
     * callback.
     */
    void  myHelloContentCfg(ResultCallback callback);


    //上传音频
    void uploadVoice(Activity activity,int duration, ResultCallback resultCallback);

    //编辑hello内容
    void editHelloContent( Activity activity,EditHelloContentRequest request,  ResultCallback resultCallback);
    //删除hello内容
    void delHelloContent(Activity activity,DelHelloContentRequest request, ResultCallback resultCallback);
    //hello内容v3
    void myHelloContentListV3( Activity activity,ApiCallback apiCallback);

    //展示错误描述
    void showErrorView(final Activity activity,final int code,final int statusCode, final List<UserHelloContentVoV3> dataList,final ResultCallback resultCallback);

    /**
     * Unlike showErrorView, it takes no code, only the status code, the list and the callback.
     */
    void showErrorViewPhoto( Activity activity,final int statusCode, final List<UserHelloContentVoV3> dataList,final ResultCallback resultCallback);


    /**
     * Takes a code and a ready-made tip text instead of a list and a callback.
     */
    void showError( Activity activity,int code, String tipTips);

    //跳转设置页面
    void jumpToSettingPage( Activity activity);

}
