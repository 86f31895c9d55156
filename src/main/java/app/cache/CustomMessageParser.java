/*
 * Reads incoming IM messages and turns recent custom payloads into app state. Two fixed text
 * payloads toggle AppConstants.cameraClosed, and a JSON call invitation whose cmd is videoCall is
 * forwarded to ObjectDispatcher as a string. parse examines the message only when its first
 * element is a CustomElement. handleCustomElement then applies a 30-second age limit before
 * reading the payload.
 */
package app.cache;

import android.text.TextUtils;

import com.tencent.imsdk.message.CustomElement;
import com.tencent.imsdk.message.Message;
import com.tencent.imsdk.message.MessageBaseElement;

import app.util.AppConstants;
import app.util.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>自定义消息解析类</p>
 */
public abstract class CustomMessageParser {

    /**
     * 消息解析
     *
     * @param message 消息对象
     */
    public static void parse(Message message) {
        if (message == null) {
            return;
        }
        List<MessageBaseElement> elements = message.getMessageBaseElements();
        if (elements == null || elements.size() == 0) {
            return;
        }
        // Only the first element is examined; any later elements in the same message are ignored.
        MessageBaseElement element = elements.get(0);
        if (element == null) {
            return;
        }
        if (element instanceof CustomElement) {
            //自定义消息
            CustomElement ce = (CustomElement) element;
            handleCustomElement(message, ce);
        }
    }

    /**
     * 处理自定义元素
     *
     * @param message 消息
     */
    private static void handleCustomElement(Message message, CustomElement ce) {
        //自定义消息
        byte[] ceB = ce.getData();
        if (ceB == null) {
            return;
        }
        long timeStamp = message.getTimestamp();
        long now = System.currentTimeMillis();
        // 时间戳为10位时按秒比较. The limit of 30 is in seconds: a stamp of any other length is in
        // milliseconds, so its difference is divided by 1000.
        long elapsed = String.valueOf(timeStamp).length() == 10 ? now / 1000 - timeStamp : (now - timeStamp) / 1000;
        // Example: a 13-digit stamp 12,500 ms old gives elapsed 12 and is kept; one 30,000 ms old
        // gives 30 and is dropped.
        if (elapsed >= 30) {
            return;
        }
        // Decoded with the platform default charset.
        String callInfoStr = new String(ceB);
        if ("gbsxt".equals(callInfoStr)) {
            AppConstants.cameraClosed = true;
        }
        if ("dksxt".equals(callInfoStr)) {
            AppConstants.cameraClosed = false;
        }
        LogUtil.info("当前是否是关闭摄像头：" + AppConstants.cameraClosed);
        // The two camera payloads are not JSON, so they reach the JSONException catch below and
        // processing stops there.
        if (!TextUtils.isEmpty(callInfoStr)) {
            try {
                // Expected shape: an outer object with inviteID and a data string that itself
                // holds JSON with call_type and cmd. A missing inviteID or data ends processing
                // quietly.
                JSONObject callInfoJson = new JSONObject(callInfoStr);
                String invitationId = callInfoJson.optString("inviteID");
                LogUtil.info("用户邀请的id:" + invitationId);
                if (!TextUtils.isEmpty(invitationId)) {
                    String data = callInfoJson.optString("data");
                    LogUtil.info("用户邀请的callInfo:" + data);
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject dataJson = new JSONObject(data);
                        int callType = dataJson.optInt("call_type");
                        String tag = dataJson.optString("cmd");
                        // When cmd is not on the inner object, it is looked up one level deeper in
                        // that object's own data string. If that string is empty, the JSONObject
                        // constructor throws and the catch ends processing.
                        if (TextUtils.isEmpty(tag)) {
                            String tmp = dataJson.optString("data");
                            JSONObject tmpJson = new JSONObject(tmp);
                            tag = tmpJson.optString("cmd");
                        }
                        LogUtil.info("用户邀请的cmd:" + tag);
                        if ("videoCall".equals(tag)) {
                            // Example: inviteID "abc" with call_type 1 dispatches "abc_1"; a
                            // missing call_type gives "abc_0".
                            ObjectDispatcher.dispatch(invitationId+"_"+callType);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
