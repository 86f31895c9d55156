/*
 * Shows a list of banner entries in a RecyclerView, loaded through HomePresenter, with
 * pull-to-refresh and a placeholder for empty or offline states. initView attaches the fragment to
 * the presenter, issues the first request and wires the refresh layout; the presenter then calls
 * back getbannerListSuccess or showError. mBannerList is the same list instance the adapter holds,
 * so a successful response refills it in place and notifies the adapter. Network change events
 * either reload the banners or show the offline placeholder.
 */
package zyxd.ycm.live.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.BannerBean
import com.jaltavel.baselibrary.bean.BannerList
import com.jaltavel.baselibrary.bean.BannerRequest

import app.adapter.DynamicEnergyAdapter
import app.util.ActivityCache
import app.util.AppHelper
import app.util.ErrorToast
import app.util.LogUtil
import util.NetworkUtil

import org.greenrobot.eventbus.Subscribe

import kotlinx.android.synthetic.main.ydd_fragment_dynamic_square.*

import org.greenrobot.eventbus.ThreadMode

import event.NetworkChangeEvent

import app.contract.BannerListView

import zyxd.ycm.live.base.BaseFragment
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.mvp.presenter.HomePresenter
import zyxd.ycm.live.utils.BusinessHelper
import zyxd.ycm.live.utils.RefreshFooter
import zyxd.ycm.live.utils.SettingUtil

class DynamicEnergyFragment : BaseFragment(), BannerListView {

    /**
     * Created lazily on the first successful response and bound to the current mBannerList object,
     * so that list must be mutated in place, never reassigned.
     */
    private val adapter by lazy { DynamicEnergyAdapter(mBannerList as MutableList<Any>) }
    private var mIsRefreshing: Boolean = false
    private var mPageIndex = 1
    private var noMoreData = false
    private val mPresenter by lazy { HomePresenter() }
    private var mTotalPage = 1
    private var mBannerList: MutableList<BannerBean> = mutableListOf()
    /**
     * Ensures the RecyclerView is configured only on the first successful response.
     */
    private var mFirstLoad = true
    override fun attachLayoutRes(): Int {
        return R.layout.ydd_fragment_dynamic_square
    }

    override fun lazyLoad() {

    }
    override fun initView() {
        mPresenter.attachView(this)
        // Refresh type 0 bypasses the throttle in requestBanners.
        requestBanners(0)
        initRefresh()

        // 初始化时如果没有网络，触发无网络处理
        if (!NetworkUtil.isNetworkAvailable(ActivityCache.getMainActivity())) {
            updateEmptyState(0)
        }
    }

    private fun requestBanners(refreshType: Int) {
        // Without an application instance the request is silently dropped.
        if (ActivityCache.getApplication() == null)
            return

        if (refreshType == 1) {
            // Only pull-to-refresh (type 1) is throttled; the call is skipped when
            // AppHelper.passedInterval(5000) reports false.
            if (!AppHelper.passedInterval(5000)) {
                LogUtil.log("刷新太频繁")
                return
            }
        }
        // The refresh type is not sent along, so the presenter's reply does not depend on which
        // path triggered it.
        val request = BannerRequest(CacheData.mUserId, "com.talvevio.ydd")
        mPresenter.requestBannerList(request)
    }

    override fun showError(errorCode: Int, disMissType: Int, desc: String) {
        ActivityCache.getMainActivity()?.let {
            SettingUtil.dealWithError(errorCode, disMissType, it, desc)
        }
    }

    override fun uploadHeartFail() {

    }

    override fun getbannerListSuccess(bannerList: BannerList, refreshType: Int) {
        LogUtil.log("正能量 BannerBean 数据--$bannerList")
        // Clearing and refilling replaces the whole list rather than appending a page, and keeps
        // the instance shared with the adapter.
        mBannerList.clear()
        mBannerList.addAll(bannerList.g)
        LogUtil.log("正能量 BannerBean 数据不为空--$mBannerList--size= ${mBannerList.size}")
        if (mFirstLoad) {
            val recyclerView = dynamicPersonaRecycler
            recyclerView.apply {
                setNestedScrollingEnabled(true)
                setAdapter(this@DynamicEnergyFragment.adapter)
                layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
                setHasFixedSize(true)
            }
            mFirstLoad = false
        }
        // Type 1 shows the empty-data tip if the response had no entries, otherwise hides the
        // placeholder.
        updateEmptyState(1)
        adapter.notifyDataSetChanged()
    }

    private fun initRefresh() {
        val refreshFooter = RefreshFooter(context)
        refreshFooter.setNoMore(false)
        // 下拉刷新
        dynamicPersonaRefresh.setOnRefreshListener { refreshLayout ->
            mPageIndex = 1
            mIsRefreshing = true
            requestBanners(1)
            // The refresh animation ends after 1000 ms whether or not the request succeeded or was
            // throttled.
            refreshLayout.finishRefresh(1000)
        }
        // 上拉加载
        dynamicPersonaRefresh.setOnLoadMoreListener { refreshLayout ->
            refreshLayout.finishLoadMore(500)
            mIsRefreshing = false
            LogUtil.log("当前下拉的页码数:${mPageIndex} 总页码：${mTotalPage}")
            // Load-more sends no request; it only updates the footer's no-more state from the page
            // counters.
            if (mPageIndex <= mTotalPage) {
                refreshFooter.setNoMore(false)
            } else {
                noMoreData = true
                refreshFooter.setNoMore(true)
                LogUtil.log("首页数据 没有更多了")
            }
        }
        refreshFooter.setNoMore(false)
        BusinessHelper.getSmartRefreshLayout(dynamicPersonaRefresh, context)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent2(event: NetworkChangeEvent) {
        LogUtil.log("动态广场--网络情况= ${event.isConnected}")
        if (event.isConnected) {
            LogUtil.log("动态广场--网络情况--有网")
            requestBanners(0)
        } else {
            LogUtil.log("动态广场--网络情况--无网")
            updateEmptyState(0)
        }
    }
    /**
     * Type 1 is the post-success path; any other value is treated as the offline path, which adds
     * a retry button.
     */
    private fun updateEmptyState(type: Int) {
        when (type) {
            1 -> {
                // With a non-empty list the placeholder is hidden even when the response was
                // empty, since the list was just cleared and refilled.
                if (mBannerList.size <= 0) {
                    LogUtil.warn("正能量--拉取成功没有值")
                    // 空数据展示错误信息
                    nullTip?.text = AppHelper.getStringRes(R.string.dynamic_energy_null)
                    nullIcon?.setImageResource(R.mipmap.ydd_lib_icon_null_common)
                    nullLl?.visibility = View.VISIBLE

                    nullBtn?.visibility = View.GONE
                } else {
                    nullLl?.visibility = View.GONE
                }
            }

            else -> {
                // 无网络时列表为空则展示重试按钮
                if (mBannerList.size <= 0) {
                    LogUtil.log("动态广场--网络情况--无网--列表没数据= ${mBannerList.size}")
                    nullLl?.visibility = View.VISIBLE
                    nullTip?.text = AppHelper.getStringRes(R.string.error_null)
                    nullIcon?.setImageResource(R.mipmap.ydd_lib_icon_null_home_empty)
                    nullBtn?.visibility = View.VISIBLE
                    nullBtn?.text = AppHelper.getStringRes(R.string.error_btn)
                    // The retry handler checks connectivity again, toasting when still offline;
                    // the placeholder is closed only by a later successful response via
                    // updateEmptyState(1).
                    nullBtn?.setOnClickListener {
                        if (!NetworkUtil.isNetworkAvailable(ActivityCache.getMainActivity())) {
                            ErrorToast.showError(AppHelper.getStringRes(R.string.no_network_toast))
                        } else {
                            requestBanners(0)
                            // 只有在拉取数据成功后才会关闭空白页面，这里不进行操作
                        }
                    }
                } else {
                    nullLl?.visibility = View.GONE
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
    companion object Factory {
        /**
         * Stores cid in the fragment arguments under the key "cid".
         */
        fun newInstance(cid: Int): DynamicEnergyFragment {
            LogUtil.logWithTag("cshhhh", "11111")
            val bannerFragment = DynamicEnergyFragment()
            val args = Bundle()
            args.putInt("cid", cid)
            bannerFragment.arguments = args
            return bannerFragment
        }
    }
}
