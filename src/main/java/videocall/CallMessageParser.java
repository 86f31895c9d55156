/*
 * Turns a raw signaling payload string into a CallBean2, or null when it is empty, malformed or
 * rejected. parse picks the reader by whether the text contains "cmd" anywhere. The newer reader
 * takes the command, user id and start time from a nested JSON string. The older reader accepts
 * only "av_call" messages and reads the user id from a room id. Neither reader keeps state, so
 * each call stands alone.
 */
package videocall;

import android.text.TextUtils;

import app.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM信令数据解析工具
 * 输入:IM接收到的数据,json格式
 * 包含cmd字段时按新格式解析,否则按旧格式解析
 * call_end:大于0情况下就是通话结束
 */
public abstract class CallMessageParser {

    /**
     * Reads two levels of JSON: the outer object holds businessID, call_type and call_end, and its
     * "data" field is a second JSON string holding cmd, startCallTime and userIDs. Any
     * JSONException from either level is caught and yields null.
     */
    private static CallBean2 parseNewFormat(String data) {
        String userId;
        String type;
        try {
            LogUtil.logInfo("RECEIVER_MSG_parseByNewVer:" + data);
            JSONObject dataObj = new JSONObject(data);
            String businessID = dataObj.optString("businessID");
            int call_type = dataObj.optInt("call_type");
            long call_end = dataObj.optLong("call_end");
            String contentStr = dataObj.optString("data");
            // When "data" is missing, optString gives an empty string and this constructor throws,
            // so the method returns null instead of a half-filled bean.
            JSONObject content = new JSONObject(contentStr);
            type = content.optString("cmd");
            long startCallTime = content.optLong("startCallTime");
            LogUtil.logInfo("onReceiveNewInvitation，inviteID:拨打电话时间：" + startCallTime);
            CallBean2 callBean2 = new CallBean2();
            JSONArray userIds = content.optJSONArray("userIDs");
            if (userIds != null) {
                // A user id is taken only when the array has exactly one entry. With zero or
                // several entries the bean keeps no user id but is still returned.
                if (userIds.length() == 1) {
                    Object first = userIds.get(0);
                    if (first != null) {
                        userId = first.toString();
                        callBean2.setUserId(userId);
                    }
                }
            }
            callBean2.setCallEnd(call_end);
            callBean2.setBusinessId(businessID);
            callBean2.setCallType(call_type);
            callBean2.setCmd(type);
            callBean2.setStartCallTime(startCallTime);
            return callBean2;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Checks run in order and each can end the parse. businessID must equal "av_call". A positive
     * call_end wins over everything else. An "action" value other than 1 is rejected. str_room_id
     * must split into exactly two parts.
     */
    private static CallBean2 parseLegacyFormat(String data) {
        try {
            LogUtil.logInfo("RECEIVER_MSG_parseByOldVer:" + data);
            JSONObject dataObj = new JSONObject(data);
            int call_type = 0;
            String content;
            String businessID = dataObj.optString("businessID");
            LogUtil.logDebug("IM初始化流程 businessID:" + businessID);
            if (!TextUtils.equals(businessID, "av_call")) {
                LogUtil.logDebug("IM初始化流程 businessID:1");
                return null;
            }
            int call_end = dataObj.optInt("call_end");
            // A hangup bean carries only cmd "hangup" and the call_end value. Type and user id
            // stay unset.
            if (call_end > 0) {
                CallBean2 callBean2 = new CallBean2();
                callBean2.setCmd("hangup");
                callBean2.setCallEnd(call_end);
                return callBean2;
            }

            // The raw text is searched for "action", so the value check runs only when that word
            // appears somewhere in the payload.
            if (data.contains("action")) {
                int action = dataObj.optInt("action");
                if (action != 1) {
                    LogUtil.logDebug("IM初始化流程 businessID:2");
                    return null;
                }
            }

            content = "videoCall";
            call_type = dataObj.optInt("call_type");

            // str_room_id 由"_"分隔成两段，第二段是用户ID
            String strRoomId = dataObj.optString("str_room_id");
            if (TextUtils.isEmpty(strRoomId)) {
                LogUtil.logDebug("IM初始化流程 businessID:3");
                return null;
            }
            // For example "123_456" gives user id "456". Values such as "123" or "1_2_3" split
            // into one or three parts and are rejected.
            String[] split = strRoomId.split("_");
            if (split.length != 2) {
                LogUtil.logDebug("IM初始化流程 businessID:4");
                return null;
            }
            String userId = split[1];
            LogUtil.logDebug("IM初始化流程 businessID:5:" + userId);
            CallBean2 callBean2 = new CallBean2();
            callBean2.setCallType(call_type);
            callBean2.setUserId(userId);
            callBean2.setCmd(content);
            return callBean2;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static CallBean2 parse(String data, String sender) {
        if (TextUtils.isEmpty(data)) return null;
        // The test is a plain substring match on the whole text, so a legacy payload that happens
        // to contain "cmd" in any value is also sent to the newer reader.
        if (data.contains("cmd")) {
            return parseNewFormat(data);
        } else {
            return parseLegacyFormat(data);
        }
    }
}
