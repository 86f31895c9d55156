/*
 * Tells whether a page name belongs to a fixed set of special pages or chat pages, by substring
 * match. So a name such as GroupChatActivity also counts as a chat page.
 */
package app.util;

public abstract class ActivityFilter {
    //是否为需要特殊处理的页面
    public static boolean isSpecialPage(String activityName) {
        String[] arrDisables = new String[]{
                "LoginActivity",
                "PersonHomePage2",
                "ActivityCall",
                "ActivityBeautyByte",
                "AnswerActivity",
                "VipMemberCenterActivity",
                "AdvertiseActivity",
                "MyWebPageTransparent",
                "TopicDetailsActivity",
        };

        for (String name : arrDisables) {
            // activityName must be non-null. AnswerActivity and ActivityCall count in both lists.
            if (activityName.contains(name)) {
                return true;
            }
        }
        return false;
    }

    //是否为聊天页面，音视频那一套的整体
    public static boolean isChatPage(String activityName) {
        String[] arrDisables = new String[]{
                "ChatActivity",
                "AnswerActivity",
                "ActivityCall",
        };

        for (String name : arrDisables) {
            if (activityName.contains(name)) {
                return true;
            }
        }
        return false;
    }
}
