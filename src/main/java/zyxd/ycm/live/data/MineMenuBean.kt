package zyxd.ycm.live.data

import app.mine.menu.MineMenuBuilder

/**
 * “我的”页菜单项：type 为 null 表示来自服务端配置页（AppConfig.pages）；icon 为图片资源 id 或图片地址。
 */
data class MineMenuBean(
    var type: MineMenuBuilder.MenuItemType? = null,
    var name: String = "",
    var icon: Any? = null,
    var url: String? = null,
    var extra: String? = null,
    var showRed: Boolean = false
)
