/*
 * Shows another user's album as a grid of two images per row. onCreate reads userId and sex from
 * the intent and requests the album through ApiRequests.loadAlbum. On success, each name in the
 * response's B list is joined to its A base URL and the rows are built. Tapping an image passes
 * the whole URL list, that image's index and the response's like info to
 * AppHelper.dispatchPreview. An EventMessage of type 0 received on the main thread reloads the
 * album.
 */
package zyxd.ycm.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.PicOrVideoList;
import com.jaltavel.baselibrary.bean.VideoImageLikeInfo;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.util.ActivityCache;
import app.util.AppHelper;
import app.util.CornerType;
import app.util.ErrorToast;
import app.util.ImageLoader2;
import app.util.LogUtil;

import org.greenrobot.eventbus.Subscribe;

import topbar.TopViewAction;

import event.EventMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import zyxd.ycm.live.base.BasePage;
import zyxd.ycm.live.utils.AppUtil;

public class AlbumActivity extends BasePage {
    /**
     * Both are read from the intent in onCreate, defaulting to 0, and passed on to the preview.
     */
    int sex;
    long userId;

    private void initBackView() {
        AppUtil.initBackView(this, "相册", 0, false, action -> {
            if (action == TopViewAction.TOP_VIEW_BACK) {
                this.finish();
            }
        });
    }

    private void initContentView(List<String> list, PicOrVideoList data) {
        LinearLayout linearLayout = findViewById(R.id.albumContainer);
        if (list != null && list.size() > 0) {
            int size = list.size();
            // The row count is size / 2 rounded up: 5 URLs give 2, then 3 after the odd check.
            int r = size / 2;
            if (size % 2 != 0) {
                r = r + 1;
            }
            // Rows are rebuilt from scratch, so a reload through the event does not duplicate
            // images.
            linearLayout.removeAllViews();
            for (int i = 0; i < r; i++) {
                LogUtil.print("相册图片加载中");
                View v = this.getLayoutInflater().inflate(R.layout.ydd_album_view_item, null, false);
                ImageView imageLeft = v.findViewById(R.id.albumOne);
                ImageView imageRight = v.findViewById(R.id.albumTwo);
                // Hidden by default, so a final row with only one image keeps its layout width
                // without showing an empty slot.
                imageRight.setVisibility(View.INVISIBLE);
                linearLayout.addView(v);

                // Row i shows indices 2i and 2i+1. With 5 URLs, row 2 shows index 4, and q = 5
                // fails q < size, so its right slot stays invisible.
                int l = i * 2;
                String urlLeft = list.get(l);
                ImageLoader2.loadCornerImage(imageLeft, urlLeft, CornerType.ALL, 5);
                View.OnClickListener onClickListenerLeft = v1 -> {
                    openAlbum(list, l, data.getData());
                };
                imageLeft.setOnClickListener(onClickListenerLeft);

                int q = l + 1;
                if (q < size) {
                    imageRight.setVisibility(View.VISIBLE);
                    String urlRight = list.get(q);
                    // Only the right image switches loader based on the image load mode; the left
                    // image always uses loadCornerImage.
                    if (AppHelper.getImageLoadMode() == 1) {
                        ImageLoader2.loadTopHomeImage(imageRight, urlRight, CornerType.ALL, 5);
                    } else {
                        ImageLoader2.loadCornerImage(imageRight, urlRight, CornerType.ALL, 5);
                    }
                    View.OnClickListener onClickListenerRight = v11 -> {
                        openAlbum(list, q, data.getData());
                    };
                    imageRight.setOnClickListener(onClickListenerRight);
                }
            }
        } else {
            // A null or empty list closes the screen.
            recycleRes();
        }
    }

    private void openAlbum(List<String> list, int index, List<VideoImageLikeInfo> infoList) {
        AppHelper.dispatchPreview(list, index, sex, userId, infoList);
    }

    private void recycleRes() {
        this.finish();
    }

    private void requestData() {
        ApiRequests.loadAlbum(AppHelper.getCachedUserId(), userId, null, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int data) {
                super.onFail(msg, code, data);
                ErrorToast.showError(msg);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int deocode) {
                super.onSuccess(data, msg, code, deocode);
                PicOrVideoList pic = (PicOrVideoList) data;
                // A is the base URL, and each full URL is A + userId + "_" + name. For example,
                // userId 42 and name "p.jpg" give A followed by "42_p.jpg".
                String url = pic.getA();
                List<String> fullList = new ArrayList<>();
                List<String> urlList = pic.getB();
                // When the B list is null or empty, initContentView is not called, so the screen
                // neither changes nor closes.
                if (urlList != null && urlList.size() != 0) {
                    LogUtil.printInfo("获取相册成功：" + urlList.size());
                    if (urlList.size() > 0) {
                        for (String name : urlList) {
                            String fullUrl = url + userId + "_" + name;
                            LogUtil.print("相册图片连接：" + fullUrl);
                            fullList.add(fullUrl);
                        }
                    }
                    initContentView(fullList, pic);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdatePersonalEve(EventMessage event) {
        LogUtil.print("pageHome 刷新页面数据 UpdatePersonalEve AlbumActivity");
        // Only type 0 triggers a reload; every other type is ignored.
        if (event.getType() == 0) {
            requestData();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        recycleRes();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ydd_album_layout);
        ActivityCache.setMainActivity(this);
        Intent intent = getIntent();
        userId = intent.getLongExtra("userId", 0L);
        sex = intent.getIntExtra("sex", 0);
        initBackView();
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityCache.setMainActivity(this);
    }
}
