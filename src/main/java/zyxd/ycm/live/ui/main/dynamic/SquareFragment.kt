package zyxd.ycm.live.ui.main.dynamic

/**
 * 广场模式（AppSettings.isSquareMode）的社交 tab。本版本不选广场模式，这一页做的就是默认的动态页。
 */
class SquareFragment : DynamicFragment()
