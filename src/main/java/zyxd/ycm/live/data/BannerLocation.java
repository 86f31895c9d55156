package zyxd.ycm.live.data;

/**
 * Banner展示位置
 */
public enum BannerLocation {
    /**
     * 初始化
     */
    INIT,
    /**
     * 动态
     */
    DYNAMIC,
    /**
     * IM 页面顶部
     */
    CHAT_PAGE_TOP,
    /**
     * 聊天页面广告位
     */
    CHAT_PAGE_AD,
    /**
     * 聊天页面广告位 家族聊
     */
    CHAT_PAGE_AD_FAMILY,
    /**
     * 闪屏
     */
    SPLASH,
    /**
     * 弹窗
     */
    HOME_DIALOG,
    /**
     * 首页(banner)
     */
    HOME_TOP,
    /**
     * 我的
     */
    MINE,
    /**
     * 家族广场(轮播)
     */
    FAMILY_SQUARE,
    /**
     * 首页banner插入
     */
    HOME_INSERT,

    /**
     * 任务页面顶部
     */
    TASK_PAGE_TOP,

}
