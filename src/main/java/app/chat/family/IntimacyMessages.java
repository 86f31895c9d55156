/*
 * Translates intimacy-level announcement texts into upgrade notices by exact lookup in a fixed
 * map; any unmatched or empty input yields an empty string.
 */
package app.chat.family;

import android.text.TextUtils;

import app.util.LogUtil;

import java.util.HashMap;

public abstract class IntimacyMessages {

    // 常量
    private static final HashMap<String, String> messageMap = new HashMap<>();

    static {
        // Keys must equal the whole incoming message, not just contain it; the nine entries cover
        // levels 1 through 9.
        messageMap.put("恭喜你们达成【美好初遇】亲密关系", "[恭喜升级]亲密等级升级到Lv1级，解锁视频通话功能");
        messageMap.put("恭喜你们达成【怦然心动】亲密关系", "[恭喜升级]亲密等级升级到Lv2级，解锁发图片功能");
        messageMap.put("恭喜你们达成【倾心相知】亲密关系", "[恭喜升级]亲密等级升级到Lv3级");
        messageMap.put("恭喜你们达成【心心相惜】亲密关系", "[恭喜升级]亲密等级升级到Lv4级");
        messageMap.put("恭喜你们达成【情意绵绵】亲密关系", "[恭喜升级]亲密等级升级到Lv5级，解锁视频亲密礼物");
        messageMap.put("恭喜你们达成【柔情蜜意】亲密关系", "[恭喜升级]亲密等级升级到Lv6级");
        messageMap.put("恭喜你们达成【如胶似漆】亲密关系", "[恭喜升级]亲密等级升级到Lv7级，获得专属勋章");
        messageMap.put("恭喜你们达成【比翼双飞】亲密关系", "[恭喜升级]亲密等级升级到Lv8级，获得专属勋章");
        messageMap.put("恭喜你们达成【日久天长】亲密关系", "[恭喜升级]亲密等级升级到Lv9级，获得专属勋章");
    }

    /*
    获取等级亲密内容
     */
    public static String getIntimacyMessage(String message) {
        String content = "";
        if (TextUtils.isEmpty(message)) {
            LogUtil.logMessage("获取等级亲密：empty");
            return content;
        }
        // A substring check that rejects unrelated messages before the map lookup, without logging
        // them.
        if (!message.contains("恭喜你们达成【")) {
            return content;
        }
        if (!messageMap.containsKey(message)) {
            LogUtil.logMessage("获取等级亲密：not contain key");
            return content;
        }
        LogUtil.logMessage("获取等级亲密,content:" + messageMap.get(message));
        return messageMap.get(message);
    }

}
