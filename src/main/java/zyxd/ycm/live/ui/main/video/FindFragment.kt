package zyxd.ycm.live.ui.main.video

/**
 * 发现模式（AppSettings.isFindMode）的视频 tab。本版本不选发现模式，这一页做的就是默认的视频页（加载列表、显示标题）。
 */
class FindFragment : VideoIndexFragment()
