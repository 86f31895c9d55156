/*
 * Shows a paged feed of video items in a RecyclerView and plays videos inline as the list moves.
 * The feed is a two-column grid, or, in pager style when not standalone, a vertical list that
 * snaps one row at a time. initViews sets up the screen and list, then initHomeData requests a
 * page; the ListCallback replies replace or append rows and advance page. Scroll state, resume,
 * page changes, menu taps and adapter completion callbacks all lead to playVideo or
 * playFirstVisible, which pick a fully visible row and ask the adapter to play it. Like and favour
 * taps call remote APIs and patch the tapped row, and LikeChangeEvent from the event bus keeps
 * followStatus in step.
 */
package zyxd.ycm.live.ui.main.video

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.opensource.svgaplayer.SVGAImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.jaltavel.baselibrary.bean.VideoPreferenceBean
import com.jaltavel.baselibrary.widget.PlaceholderView
import com.jaltavel.baselibrary.widget.round.RoundTextView
import app.api.ApiCallback
import app.api.ApiRequests
import messages.LikeChangeEvent
import app.cache.LayoutManagers
import app.chat.VideoCallHelper
import app.chat.family.ChatNavigator
import config.AppSettings
import config.UiStyle
import app.api.ListCallback
import event.HomeMenuClickEvent
import app.event.VideoClickEvent
import app.mine.menu.HomeTabResources
import app.star.PreloadListener
import app.ui.decoration.GridSpaceDecoration
import decoration.SpaceItemDecoration
import app.ui.ext.dp
import app.ui.ext.gone
import app.ui.ext.goneAll
import app.ui.ext.invisible
import app.ui.ext.onClick
import app.ui.ext.runDelayed
import app.ui.ext.setupRefresh
import app.ui.ext.showFragmentToast
import app.ui.ext.visible
import app.util.ActivityTracker
import app.util.AppConstants
import app.util.AppHelper
import app.util.ErrorToast
import app.util.LikeRepository
import app.util.LogUtil
import util.NetworkUtil
import app.util.RomUtils
import app.util.StatusBarHelper
import app.util.SvgaCallbackAdapter
import app.util.UserConfig
import app.util.ViewHelper
import app.video.HorizontalScrollHelper
import app.video.VideoListHolder
import app.video.VideoPreferenceAdapter
import app.video.play
import app.video.playIfVisible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Random
import zyxd.ycm.live.R
import zyxd.ycm.live.ui.main.BaseMainFragment
import zyxd.ycm.live.utils.BusinessHelper
import zyxd.ycm.live.utils.MFGT

/**
 * loadEnabled set to false turns every load into an immediate placeholder with no request.
 * showTitle set to false hides the title bar whatever standalone says.
 */
open class VideoIndexFragment(
    private val loadEnabled: Boolean = true,
    private val showTitle: Boolean = true
) : BaseMainFragment(),
    ListCallback<VideoPreferenceBean>, HorizontalScrollHelper.ScrollCallback {
	/**
	 * Next page to request. It starts at 1, pull-to-refresh resets it to 1, and only onSuccess
	 * increments it, so after page 1 loads it holds 2.
	 */
	private var page = 1
	/**
	 * Caps how many times playVideo calls itself to pick again; reset to 0 once a pick is
	 * accepted.
	 */
	private var playRetryCount = 0
	/**
	 * Time of the last load request, compared in onHomeMenuClickEvent to skip reloading within
	 * 120000 ms.
	 */
	private var lastRefreshTime = 0L
	/**
	 * Read by initViews and by the lazy adapter, so setStandalone only takes effect if called
	 * before the view is initialised.
	 */
	private var standalone = false
	/**
	 * Only created for UI_BDXY when not standalone; in every other case it stays null and
	 * pager-style scroll states go nowhere.
	 */
	private var scrollHelper: HorizontalScrollHelper? = null

	/**
	 * The adapter is built on first access with whatever standalone holds at that moment; a later
	 * setStandalone does not rebuild it.
	 */
	private val adapterLazy = lazy {
		VideoPreferenceAdapter(standalone)
	}

	private val videoAdapter: VideoPreferenceAdapter
		get() = adapterLazy.value

	/**
	 * Null before the view exists or after it is destroyed, so callers use safe calls.
	 */
	override fun getRefreshLayout(): SmartRefreshLayout? {
		return view?.findViewById(R.id.smart_refresh)
	}

    /**
     * Order matters here: views are styled, refresh handlers set, the layout manager and
     * decorations chosen, the adapter and listeners attached, the header added, and only then the
     * first page requested.
     */
    override fun initViews(view: View) {
		super.initViews(view)
		if (!standalone) {
			StatusBarHelper.fitStatusBar(requireView().findViewById<View>(R.id.stateBar))
			requireView().findViewById<TextView>(R.id.videoTitleTv).paint.isFakeBoldText = true
		} else {
			requireView().findViewById<FrameLayout>(R.id.videoTitleLayout).gone()
		}
		// Checked after the standalone branch so the title bar is hidden in both modes.
		if (!showTitle) requireView().findViewById<FrameLayout>(R.id.videoTitleLayout).gone()

		// These styles hide the status-bar spacer even after fitStatusBar has sized it.
		if (AppSettings.isFindStyle() || AppSettings.isNoStateBarStyle() || AppSettings.isPagerStyle()) requireView().findViewById<View>(R.id.stateBar)
			.gone()
		// Styles are tested in order, so a configuration matching several takes the first branch.
		// Each branch decides which of tabIv, tabIv2 and tabIv3 stays visible.
		if (AppSettings.isCallAnimStyle() || AppSettings.isDiscountStyle()) {
			requireView().findViewById<ImageView>(R.id.tabIv2).visible()
			requireView().findViewById<ImageView>(R.id.tabIv2)
				.setImageResource(HomeTabResources.getTabIndicatorRes())
			requireView().findViewById<ImageView>(R.id.tabIv).gone()
		} else if (AppSettings.isMenuStyle()) {
			requireView().findViewById<ImageView>(R.id.tabIv3).visible()
			requireView().findViewById<ImageView>(R.id.tabIv2).gone()
			requireView().findViewById<ImageView>(R.id.tabIv).gone()
		} else if (AppSettings.isPagerStyle()) {
			if (!standalone) {
				requireView().findViewById<RoundTextView>(R.id.moreVideo).visible()
                requireView().findViewById<RoundTextView>(R.id.moreVideo).onClick {
                    activity?.startActivity(Intent(activity, VideoActivity::class.java))
                }
			}
		} else if (AppSettings.isDatingStyle()) {
			requireView().findViewById<ImageView>(R.id.tabIv)?.gone()
			requireView().findViewById<ImageView>(R.id.tabIv2)?.gone()
		} else {
			requireView().findViewById<ImageView>(R.id.tabIv)?.visible()
			requireView().findViewById<ImageView>(R.id.tabIv)
				?.setImageResource(HomeTabResources.getTabIndicatorRes())
			requireView().findViewById<ImageView>(R.id.tabIv2)?.gone()
		}

		// Three styles get a fixed title; all others keep the text from the layout.
		requireView().findViewById<TextView>(R.id.videoTitleTv).text = when {
			AppSettings.isDiscountStyle() -> "视频特惠"
			AppSettings.isMenuStyle() -> "精选视频特惠"
			AppSettings.isDatingStyle() -> "视频约会精选"
			else -> requireView().findViewById<TextView>(R.id.videoTitleTv).text
		}

		// Refresh sets page back to 1 before loading. Load more keeps page, which the last
		// onSuccess already advanced.
		setupRefresh(
			onRefresh = {
				page = 1; initHomeData()
			},
			onLoadMore = { initHomeData() }
		)

		val recyclerView = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)

		// Pager style outside standalone snaps one row per fling on a vertical list; every other
		// case uses a two-column grid.
		val layoutManager =
			if (AppSettings.isPagerStyle() && !standalone) {
				val snapHelper = PagerSnapHelper()
				snapHelper.attachToRecyclerView(recyclerView)
				LayoutManagers.createVerticalLinearLayoutManager(recyclerView.context)
			} else {
				LayoutManagers.createGridLayoutManager(recyclerView.context, 2)
			}
		recyclerView.layoutManager = layoutManager

		// 装饰与布局
		when (RomUtils.uiStyle) {
			// Only side padding, with no item decoration.
			UiStyle.UI_MY -> {
				recyclerView.setPadding(11.dp(), 0, 11.dp(), 0)
			}

			// Standalone gets the grid spacing; otherwise HorizontalScrollHelper is created and
			// padding removed.
			UiStyle.UI_BDXY -> {
				if (standalone) {
					val space = 16.dp()
					val decoration =
						GridSpaceDecoration(
							2,
							8.dp(),
							5.dp(),
							space
						)
					recyclerView.addItemDecoration(decoration)
				} else {
					scrollHelper = HorizontalScrollHelper(this@VideoIndexFragment)
					recyclerView.setPadding(0, 0, 0, 0)
				}
			}

			else -> {

				// Default spacing for all other UI styles: two columns, with the same values as
				// the standalone UI_BDXY case.
				val space = 16.dp()

				val decoration =
					GridSpaceDecoration(
						2,
						8.dp(),
						5.dp(),
						space
					)
				recyclerView.addItemDecoration(decoration)

			}
		}
		recyclerView.adapter = videoAdapter
        // Pager style outside standalone hands scroll states to scrollHelper. Otherwise dragging
        // pauses playback, and going idle resumes the current row if it is still fully visible or
        // picks a new one.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (AppSettings.isPagerStyle() && !standalone) {
                    scrollHelper?.onScrollStateChanged(recyclerView, newState)
                } else when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> videoAdapter.pausePlay()
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val manager = recyclerView.layoutManager as LinearLayoutManager
                        val firstPos = manager.findFirstCompletelyVisibleItemPosition()
                        val lastPos = manager.findLastCompletelyVisibleItemPosition()
                        // getPlayingPosition is a data index, so headerLayoutCount is added to
                        // compare with layout positions. Example: one header and data index 3 give
                        // 4; with rows 2..5 fully visible it resumes. A negative value means
                        // nothing is playing and is left as is.
                        val playingPos = videoAdapter.getPlayingPosition().let { if (it < 0) it else it + videoAdapter.headerLayoutCount }
                        if (playingPos in firstPos..lastPos) videoAdapter.resumePlay() else playVideo()
                    }
                }
            }
        })
        // The adapter's preload signal requests the next page before the user reaches the end.
        videoAdapter.setPreloadListener(object : PreloadListener {
            override fun onPreload() {
                initHomeData()
            }
        })
		// Only these child ids reach the child click listener below.
		videoAdapter.addChildClickViewIds(
			com.talvevio.ydd.R.id.callUserIv,
			com.talvevio.ydd.R.id.popularityLayout,
			com.talvevio.ydd.R.id.minCallUserIv,
			com.talvevio.ydd.R.id.avatarIv,
			com.talvevio.ydd.R.id.favourTv,
			com.talvevio.ydd.R.id.chatTv,
			com.talvevio.ydd.R.id.likeTv,
			com.talvevio.ydd.R.id.callLayout
		)
        videoAdapter.setOnItemChildClickListener { _, view, position ->
		    val videoBean = videoAdapter.getItem(position) as VideoPreferenceBean
            // The check is on the current user's own UserConfig.mSex; when it is 0 an error toast
            // appears and no chat opens.
            fun startChat(sex: Int, peerUserId: Long, peerPhotoUrl: String?) {
                if (sex == 0) {
                    ErrorToast.showError("暂不支持私信同性")
                } else {
                    ChatNavigator.openChat(peerUserId, peerPhotoUrl)
                }
            }
            when (view.id) {
                com.talvevio.ydd.R.id.callUserIv, com.talvevio.ydd.R.id.minCallUserIv, com.talvevio.ydd.R.id.callLayout -> {
                    // Taps within 2000 ms of the previous one are ignored. The call only starts if
                    // the top activity is an AppCompatActivity.
                    if (AppHelper.passedIntervalX(2000)) {
                        val videoBean1 = videoAdapter.getItem(position) as VideoPreferenceBean
                        val callHelper = VideoCallHelper()
                        (ActivityTracker.getTopActivity() as? AppCompatActivity)?.let {
                            callHelper.startSameSexCall(it, videoBean1.userId)
                        }
                    }
                }

                com.talvevio.ydd.R.id.popularityLayout -> {
                    openDetails(position)
                }

                com.talvevio.ydd.R.id.chatTv -> {

                    startChat(UserConfig.mSex, videoBean.userId, videoBean.icon)
                }

                com.talvevio.ydd.R.id.avatarIv -> {
                    if (UserConfig.mSex == 0) {
                        ErrorToast.showError("暂不支持查看同性")
                    } else {
                        MFGT.gotoUserInfoActivity(requireActivity(), videoBean.userId)
                    }
                }

                com.talvevio.ydd.R.id.favourTv -> {
                    if (UserConfig.mSex == 0) {
                        ErrorToast.showError("暂不支持点赞同性")
                    } else if (AppHelper.checkClickInterval(1000)) {
                        giveFavour(videoBean, position)
                    }
                }
                com.talvevio.ydd.R.id.likeTv -> {
                    if (UserConfig.mSex == 0) {
                        ErrorToast.showError("暂不支持喜欢同性")
                    } else if (AppHelper.checkClickInterval(1000)) {
                        toggleLike(videoBean, position)
                    }
                }
            }

        }
		// Tapping anywhere else on a row opens the details screen.
		videoAdapter.setOnItemClickListener { _, _, position ->
			openDetails(position)
		}

		// Runs before the first load so any header is in place when rows arrive.
		setupHeaderList()

		initHomeData()
	}

	/**
	 * Find style inflates a header into the adapter, which makes headerLayoutCount non-zero and
	 * shifts every adapter position by one. That offset is why the play and like code adds or
	 * subtracts headerLayoutCount. Menu style instead fills a separate menuListView from the
	 * layout.
	 */
	private fun setupHeaderList() {
		if (AppSettings.isFindStyle()) {
			val headView =
				layoutInflater.inflate(
					com.talvevio.ydd.R.layout.ydd_head_include_find_video,
					null
				)
			val titleView = headView.findViewById<TextView>(com.talvevio.ydd.R.id.videoTitleTv)
			val headListView = headView.findViewById<RecyclerView>(com.talvevio.ydd.R.id.headListView)
			// The header's own title is hidden.
			goneAll(titleView)
			videoAdapter.addHeaderView(headView)
			headListView.layoutManager =
				LayoutManagers.createHorizontalLinearLayoutManager(context)
			headListView.adapter = menuAdapter
			headListView.addItemDecoration(SpaceItemDecoration(10.dp(), 0, 0))
		} else if (AppSettings.isMenuStyle()) {
			val menuListView = requireView().findViewById<RecyclerView>(R.id.menuListView)
			menuListView.addItemDecoration(SpaceItemDecoration(10.dp(), 16.dp(), 0))
			menuListView.layoutManager =
				LayoutManagers.createHorizontalLinearLayoutManager(context)
			menuListView.adapter = menuAdapter
		}
	}

    /**
     * Copies the whole current list into VideoListHolder.videos so the details screen works on the
     * same rows. It passes page - 1 as the last loaded page, together with the tapped position.
     * Offline, it shows a toast and opens nothing.
     */
    private fun openDetails(position: Int) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            VideoListHolder.videos.clear()
            VideoListHolder.videos.addAll(videoAdapter.data)
            val bundle = Bundle()
            bundle.putInt("key_page", page - 1)
            bundle.putInt("key_position", position)
            activity?.startActivity(
                Intent(activity, VideoDetailsActivity::class.java).putExtras(bundle)
            )
        } else {
            showFragmentToast("网络异常，请检查网络配置")
        }
    }

    override fun attachLayoutRes() = com.talvevio.ydd.R.layout.ydd_fragment_video_index

	fun setStandalone() {
		standalone = true
	}

	/**
	 * With loading disabled it closes any refresh indicator and shows the placeholder without a
	 * request. Otherwise it records the request time and registers the request with addDisposable.
	 */
	override fun initHomeData() {
		if (!loadEnabled) {
			finishRefresh()
			requireView().findViewById<PlaceholderView>(R.id.mPlaceholderView).showPlaceholder()
			return
		}
		lastRefreshTime = System.currentTimeMillis()
		addDisposable(ApiRequests.requestPreVideoPage(page, this))
	}

    /**
     * finishRefresh runs before page++ so it still sees the page that was requested. Example: a
     * refresh with page 1 replaces the list and leaves page at 2; the next load more requests page
     * 2 and appends.
     */
    override fun onSuccess(list: List<VideoPreferenceBean>) {
        finishRefresh()
        if (page == 1) {
            replaceVideos(list.toMutableList())
        } else {
            appendVideos(list)
        }
        updatePlaceholder()
        page++
    }

    /**
     * Page 1 closes the pull-to-refresh header; any other page closes the load-more footer.
     */
    private fun finishRefresh() {
        getRefreshLayout()?.let { layout ->
            if (page == 1) layout.finishRefresh() else layout.finishLoadMore()
        }
    }

    /**
     * Stops the current video and resets the playing position before swapping data. The 150 ms
     * delay lets the new rows lay out before playVideo looks them up by position.
     */
    private fun replaceVideos(videos: List<VideoPreferenceBean>) {
        videoAdapter.stopPlay()
        videoAdapter.setPlayingPosition(0)
        videoAdapter.setList(videos)
        runDelayed(150) { playVideo() }
    }

    /**
     * Drops incoming items whose userId already appears in the adapter. Example: the list holds
     * users 7 and 9 and a page brings 9 and 12, so only 12 is added. Any exception is printed and
     * that page adds nothing.
     */
    private fun appendVideos(videos: List<VideoPreferenceBean>) {
        try {
            val newVideos = ArrayList(videos)
            val duplicates = arrayListOf<VideoPreferenceBean>()
            for (item in videoAdapter.data) {
                for (entry in newVideos) {
                    if (item.userId == entry.userId) duplicates.add(entry)
                }
            }
            newVideos.removeAll(duplicates.toSet())
            videoAdapter.addData(newVideos)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An empty list shows the placeholder with a tip; any rows hide it.
     */
    private fun updatePlaceholder() {
        if (videoAdapter.data.isEmpty()) {
            view?.findViewById<PlaceholderView>(R.id.mPlaceholderView)
                ?.showPlaceholder(tip = "暂时还没有视频哦")
        } else {
            view?.findViewById<PlaceholderView>(R.id.mPlaceholderView)?.hidePlaceholder()
        }
    }

	/**
	 * page is not advanced on failure, so the next load retries the same page.
	 */
	override fun onFail(msg: String?) {
		finishRefresh()
	}

	/**
	 * Behaves like onFail: it only closes the indicator.
	 */
	fun showError(msg: String?) {
		finishRefresh()
	}

	/**
	 * Stops playback so no video keeps playing once the view is gone.
	 */
	override fun onDestroyView() {
		super.onDestroyView()
		videoAdapter.stopPlay()
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onVideoClickEvent(event: VideoClickEvent) {
		throw  NullPointerException()
	}

	/**
	 * Only the first row whose userId matches is updated. The return leaves the whole handler,
	 * because forEachIndexed is inline, and notifyItemChanged adds the header count to reach the
	 * right adapter position.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onLikeEventChange(event: LikeChangeEvent) {
		videoAdapter.data.forEachIndexed { index, videoPreferenceBean ->
			if (videoPreferenceBean.userId == event.userId) {
				videoPreferenceBean.followStatus = event.likeState
				val headCount = videoAdapter.headerLayoutCount
				videoAdapter.notifyItemChanged(index + headCount)
				return
			}
		}
	}

	/**
	 * Playback stops whenever the fragment pauses; onResume restarts it only in pager style.
	 */
	override fun onPause() {
		super.onPause()
		videoAdapter.stopPlay()
	}

	/**
	 * Find and menu styles reload their header data on every resume. Pager style outside
	 * standalone resumes the first fully visible row.
	 */
	override fun onResume() {
		super.onResume()
		if (AppSettings.isFindStyle() || AppSettings.isMenuStyle()) {
			loadQuickMatch()
			loadMenuData()
		}
         if (AppSettings.isPagerStyle() && !standalone) playFirstVisible()
	}

	/**
	 * When index is 2 and refresh is not forced, a tap within 120000 ms of the last load only
	 * restarts playback. Otherwise the list scrolls to the top and auto-refreshes. Any other index
	 * pauses playback in pager style.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onHomeMenuClickEvent(menuEvent: HomeMenuClickEvent) {
		if (menuEvent.index == 2) {
			if (!menuEvent.refresh) {
				if (System.currentTimeMillis() - lastRefreshTime < 120000) {
					playVideo()
					return
				}
				lastRefreshTime = System.currentTimeMillis()
			}
			view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.scrollToPosition(0)
			getRefreshLayout()?.autoRefresh()
		} else {
			if (AppSettings.isPagerStyle() && !standalone) {
				videoAdapter.pausePlay()
			}
		}

	}

    override fun onRecyclerScrollStart(recyclerView: RecyclerView, position: Int) {

    }

    override fun onRecyclerScrollEnd(recyclerView: RecyclerView, position: Int) {

    }

    /**
     * Each snapped page change plays the newly settled row.
     */
    override fun onRecyclerPageChanged(recyclerView: RecyclerView, position: Int) {
        playFirstVisible()
    }

    /**
     * Auto-play needs autoPlayMode 1 in find or pager style and 2 otherwise; the check is skipped
     * only when both standalone and loadEnabled are true. The target is the first fully visible
     * row, and if it is already playing it is simply resumed.
     */
    private fun playFirstVisible() {
        val shouldAutoPlay =
            if (AppSettings.isFindStyle() || AppSettings.isPagerStyle()) AppConstants.autoPlayMode == 1 else AppConstants.autoPlayMode == 2
        if (!shouldAutoPlay && (!standalone || !loadEnabled)) return

        val recyclerView = view?.findViewById<RecyclerView>(R.id.mRecyclerView) ?: return
        val manager = recyclerView.layoutManager as LinearLayoutManager
        val targetPosition = manager.findFirstCompletelyVisibleItemPosition()
        if (videoAdapter.getPlayingPosition() == targetPosition) {
            videoAdapter.resumePlay()
            return
        }

        LogUtil.debug("=======>playVideo:$targetPosition")
        manager.findViewByPosition(targetPosition)?.let { view ->
            videoAdapter.playIfVisible(
                videoLayout = view.findViewById(com.talvevio.ydd.R.id.videoLayout),
                playIcon = view.findViewById(com.talvevio.ydd.R.id.playIv),
                position = targetPosition,
                force = false
            ) { _, play ->
                if (userVisibleHint && isResumed && AppConstants.autoPlayMode == 1) {
                    play()
                }
            }
        }
    }

    /**
     * Pager style outside standalone delegates to playFirstVisible. Otherwise it applies the same
     * auto-play gate, then picks a random fully visible row to play and, independently, a random
     * one for the popularity view.
     */
    private fun playVideo() {
        val isVideoEnabled =
            if (AppSettings.isPagerStyle() && !standalone) {
                playFirstVisible()
                return
            } else if (AppSettings.isFindStyle()) AppConstants.autoPlayMode == 1 else AppConstants.autoPlayMode == 2
        if (!isVideoEnabled && (!standalone || !loadEnabled)) return

        val recyclerView = view?.findViewById<RecyclerView>(R.id.mRecyclerView) ?: return
        val manager = recyclerView.layoutManager as LinearLayoutManager
        // Header positions are skipped. Example: with one header and first reported as 0, first
        // becomes 1.
        val first = manager.findFirstCompletelyVisibleItemPosition()
            .let { if (it in 0 until videoAdapter.headerLayoutCount) videoAdapter.headerLayoutCount else it }
        val last = manager.findLastCompletelyVisibleItemPosition()
        // Nothing fully visible, or only headers, gives last < first, so nothing is played.
        if (last < first) return
        val position = randomInRange(first, last)
        val popularityPosition = randomInRange(first, last)

        LogUtil.debug("=======>playVideo:$position")
        // 随机到正在播放的位置时重新选择，最多重试5次
        if (videoAdapter.getPlayingPosition() == position - videoAdapter.headerLayoutCount && videoAdapter.data.size > 1 && playRetryCount < 5) {
            playRetryCount++
            playVideo()
            return
        }
        // Reset so the next call gets a fresh set of retries.
        playRetryCount = 0

        // The adapter receives a data index. Its completion callback calls playVideo again, so
        // playback moves on to another random visible row.
        manager.findViewByPosition(position)?.let { view ->
            videoAdapter.play(
                videoLayout = view.findViewById(com.talvevio.ydd.R.id.videoLayout),
                position = position - videoAdapter.headerLayoutCount,
                isShowRelative = false,
                force = true,
                postDelay = false
            ) { playVideo() }

            // In call-animation style the row's SVGA view is handed to the adapter, with a
            // callback that hides the call icon while it animates.
            if (AppSettings.isCallAnimStyle()) {
                val svgaView = view.findViewById<SVGAImageView>(com.talvevio.ydd.R.id.svgaView)
                val callUserIv = view.findViewById<ImageView>(com.talvevio.ydd.R.id.callUserIv)
                svgaView?.setCallback(VideoSvgaCallback(callUserIv))
                videoAdapter.setSvgaView(svgaView)
            }
        }

        // If the chosen row is not laid out, null is passed.
        videoAdapter.setPopularityView(
            manager.findViewByPosition(popularityPosition)
                ?.findViewById<View>(com.talvevio.ydd.R.id.popularityLayout)
        )
    }

	/**
	 * Inclusive on both ends. Example: start 2 and end 5 give nextInt(4), which is 0..3, plus 2,
	 * so 2..5.
	 */
	private fun randomInRange(start: Int, end: Int): Int {
		return Random().nextInt(end - start + 1) + start
	}

	/**
	 * Row views are looked up before the request. On success a toast is shown, and if the activity
	 * is still alive the bean's favour state is updated, the views refreshed and an SVGA animation
	 * played from assets.
	 */
	private fun giveFavour(videoMsg: VideoPreferenceBean, position: Int) {
		val itemView = findViewAt(position)
		val svgaView = itemView?.findViewById<SVGAImageView>(com.talvevio.ydd.R.id.like_svg)
		val favourTv = itemView?.findViewById<TextView>(com.talvevio.ydd.R.id.favourTv)
		LikeRepository.like(
			UserConfig.mUserId,
			videoMsg.userId,
			5,
			videoMsg.videoId.toString(),
			object : ApiCallback() {
				override fun onSuccess(data: Any?, message: String?, code: Int, extra: Int) {
					super.onSuccess(data, message, code, extra)
					ErrorToast.showError("点赞成功")
					// Checking activity first keeps requireActivity from throwing once the
					// fragment has detached.
					if (activity != null && !requireActivity().isDestroyed && !requireActivity().isFinishing) {
						videoMsg.updateFavor()
						favourTv?.isSelected = !videoMsg.canLike
						// A count of 0 shows the label text instead of a number.
						favourTv?.text = if (videoMsg.like == 0) "点赞" else "${videoMsg.like}"
						svgaView?.visible()
						AppHelper.playSvgaFromAssets(svgaView, "shipinxiu.svga")
					}
				}

				override fun onFail(message: String?, code: Int, extra: Int) {
					super.onFail(message, code, extra)
				}
			})
	}

	/**
	 * The row of data position [position], past the header rows. Null when the view is gone, the
	 * layout manager is not a LinearLayoutManager or the row is not laid out.
	 */
	private fun findViewAt(position: Int): View? {
		val recyclerView = view?.findViewById<RecyclerView>(R.id.mRecyclerView) ?: return null
		val layoutManager = recyclerView.layoutManager
		return if (layoutManager is LinearLayoutManager) {
			layoutManager.findViewByPosition(position + videoAdapter.headerLayoutCount)
		} else null
	}

	/**
	 * Without an activity, no request is made. The current isLike is passed so that
	 * BusinessHelper.userLike gets the row's state at tap time.
	 */
	private fun toggleLike(videoMsg: VideoPreferenceBean, position: Int) {
		BusinessHelper.userLike(
			activity ?: return,
			videoMsg.isLike,
			videoMsg.userId,
			VideoLikeCallback(videoMsg, this, position)
		)
	}

    /**
     * Flips the local like state, updates the icon, then posts a LikeChangeEvent (1 liked, 0
     * not) so subscribers, this fragment included, sync followStatus. Holds the fragment until the
     * request completes.
     */
    private class VideoLikeCallback(
        private val videoMsg: VideoPreferenceBean,
        private val fragment: VideoIndexFragment,
        private val position: Int
    ) : ApiCallback() {

        override fun onSuccess(data: Any?, msg: String?, code: Int, requestCode: Int) {
            videoMsg.updateStatus()
            fragment.updateLikeIcon(position, videoMsg.isLike)
            EventBus.getDefault().post(
                LikeChangeEvent(if (videoMsg.isLike) 1 else 0, videoMsg.userId)
            )
        }
    }

	/**
	 * Picks the liked or unliked icon for the row's likeTv. findViewAt returns null when that row
	 * is not laid out.
	 */
	private fun updateLikeIcon(position: Int, isLike: Boolean) {
		val itemView = findViewAt(position)
		val likeTv = itemView?.findViewById<TextView>(com.talvevio.ydd.R.id.likeTv)
		val icon = if (isLike) {
			com.talvevio.ydd.R.mipmap.ydd_app_ic_video_liked
		} else {
			com.talvevio.ydd.R.mipmap.ydd_app_ic_video_like
		}
		ViewHelper.setCompoundDrawable(likeTv, icon, 1)
	}

    /**
     * Each animation frame hides the call icon, and finishing the animation shows it again.
     */
    private class VideoSvgaCallback(
        private val callUserIv: ImageView?
    ) : SvgaCallbackAdapter() {
        override fun onStep(frame: Int, percentage: Double) {
            callUserIv?.invisible()
        }

        override fun onFinished() {
            super.onFinished()
            callUserIv?.visible()
        }
    }
}
