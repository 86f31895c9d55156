/*
 * Shows the user's dress-up items as three tabbed pages, one MyDressShowFragment per title, in a
 * ViewPager tied to a CenterTabLayout, plus a loading dialog driven by MyDressShowViewModel.
 * onCreate sets the layout, builds the title bar and pager, then subscribes to the view model's
 * loading state before asking it to load data for UserConfig.mUserId.
 */
package zyxd.ycm.live.page

import chat.ui.FragmentTabAdapter
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.jaltavel.baselibrary.widget.tab.CenterTabLayout
import dialog.LoadingDialog
import app.ui.ext.None
import app.ui.ext.Some
import kotlin.math.max
import topbar.TopViewAction
import app.util.UserConfig
import viewmodel.MyDressShowViewModel
import zyxd.ycm.live.R
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.ui.fragment.MyDressShowFragment
import zyxd.ycm.live.utils.AppUtil

/**
 * 我的装扮展示页面：聊天气泡、头像框、入场特效
 */
class MyDressShowActivity : BasePage() {

    private val titles = arrayListOf(
        "聊天气泡",
        "头像框",
        "入场特效"
    )

    private val fragments = ArrayList<Fragment>()

    private val loadingDialog by lazy { LoadingDialog(this) }

    private val viewModel by lazy {
        ViewModelProvider(this)[MyDressShowViewModel::class.java]
    }

    private fun handleLoadingState(isLoading: Boolean) {
        // The Boolean is wrapped as Some(Unit) for true or None for false, and the match turns
        // that into showing or hiding the dialog.
        val state = if (isLoading) Some(Unit) else None
        when (state) {
            is Some<*> -> showLoadingDialog()
            is None -> hideLoadingDialog()
        }
    }

    private fun handleBackClick(action: TopViewAction?) {
        if (action == TopViewAction.TOP_VIEW_BACK) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.talvevio.ydd.R.layout.ydd_activity_my_dress_show)

        initViews()
        initData()
    }

    private fun initViews() {
        initTitleView()
        initViewPager()
    }

    private fun initData() {
        viewModel.getLoadingState().observe(this) { handleLoadingState(it) }
        viewModel.loadDressData(UserConfig.mUserId)
    }

    private fun initTitleView() {
        AppUtil.initBackView(this, "我的装扮", null, 0, false) { handleBackClick(it) }
    }

    /**
     * 初始化ViewPager
     */
    private fun initViewPager() {
        // Clearing first keeps a repeated call from adding a second set of fragments.
        fragments.clear()
        for (i in titles.indices) {
            val fragment = MyDressShowFragment.newInstance(titles[i])
            fragments.add(fragment)
        }
        val tabFragmentAdapter =
            FragmentTabAdapter(this@MyDressShowActivity.supportFragmentManager, fragments)
        val mViewPager = findViewById<ViewPager>(R.id.mViewPager)
        mViewPager.adapter = tabFragmentAdapter
        // With three pages, a limit equal to the page count keeps every tab's fragment alive while
        // switching.
        mViewPager.offscreenPageLimit = fragments.size
        mViewPager.addOnPageChangeListener(PageChangeListener())

        // The start tab comes from the intent, default 0. For example, 2 opens the third tab, 5 is
        // ignored and leaves the first tab, and -2 is clamped to 0 by max.
        val tabIndex = intent.getIntExtra("key_tab_index", 0)
        if (tabIndex < titles.size) {
            mViewPager.currentItem = max(0, tabIndex)
        }

        val mXTabLayout = findViewById<CenterTabLayout>(R.id.mXTabLayout)
        // Tab labels come from titles, so titles and fragments must keep the same order and
        // length.
        mXTabLayout.setupWithViewPager(mViewPager, titles)
    }

    /**
     * 显示加载弹框
     */
    fun showLoadingDialog() {
        loadingDialog.show()
    }

    /**
     * 关闭加载弹框
     */
    fun hideLoadingDialog() {
        // A failing dismiss is only printed, so hiding the dialog cannot crash the page.
        try {
            loadingDialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    companion object {
    }
}
