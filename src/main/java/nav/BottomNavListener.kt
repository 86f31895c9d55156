package nav

/**
 * Listener of the main page's bottom navigation ([zyxd.ycm.live.ui.view.btm_nav_view.BtmNavView]):
 * a tab tapped while another is showing, or the showing tab tapped again.
 */
interface BottomNavListener {
    fun onBottomNavSelected(tabId: Int)

    fun onBottomNavReselected(tabId: Int)
}
