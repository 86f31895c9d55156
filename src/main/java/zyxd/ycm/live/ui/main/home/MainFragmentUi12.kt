package zyxd.ycm.live.ui.main.home

/**
 * UI12 风格（AppSettings.isUi12Mode）的首页 tab。本版本不选这个风格，这一页做的就是默认的首页。
 */
class MainFragmentUi12 : MainFragment()
