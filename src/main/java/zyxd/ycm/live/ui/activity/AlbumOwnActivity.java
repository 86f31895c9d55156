/*
 * Shows the signed-in user's own album in the shared album layout, with a top-bar back action that
 * finishes the screen. Each resume points ActivityCache at this screen again and asks
 * AlbumOwnManager to update the photos, so returning from another screen refreshes them.
 */
package zyxd.ycm.live.ui.activity;

import android.os.Bundle;

import com.talvevio.ydd.R;

import app.util.ActivityCache;

import topbar.TopViewAction;

import zyxd.ycm.live.base.BasePage;
import zyxd.ycm.live.utils.AppUtil;

public class AlbumOwnActivity extends BasePage {
    private void initBackView() {
        AppUtil.initBackView(this, "相册", 0, false, action -> {
            if (action == TopViewAction.TOP_VIEW_BACK) {
                this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ydd_album_layout);
        ActivityCache.setMainActivity(this);
        initBackView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityCache.setMainActivity(this);
        AlbumOwnManager.getInstance().updatePhoto(this);

    }
}
