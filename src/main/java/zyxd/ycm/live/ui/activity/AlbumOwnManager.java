package zyxd.ycm.live.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.PicOrVideoList;

import java.util.ArrayList;
import java.util.List;

import app.chat.PicUploadManager;
import app.util.AppHelper;
import app.util.CornerType;
import app.util.ImageLoader2;
import app.util.UploadPhotoManager;
import zyxd.ycm.live.data.CacheData;

/**
 * Fills AlbumOwnActivity's two-column grid (R.id.albumContainer) with the current user's own
 * album, loaded through AlbumOwnData. A tap opens the preview at that picture; the page adds and
 * deletes photos through PicUploadManager.
 */
public class AlbumOwnManager {

    private static AlbumOwnManager instance;

    public static AlbumOwnManager getInstance() {
        if (instance == null) {
            synchronized (AlbumOwnManager.class) {
                instance = new AlbumOwnManager();
            }
        }
        return instance;
    }

    private AlbumOwnManager() {
    }

    /**
     * Requests the own album and redraws the grid. URLs are built like AlbumOwnData's list: names
     * from C before those from B, each as base A + userId + "_" + name.
     */
    public void updatePhoto(Activity activity) {
        AlbumOwnData.requestPhotoInfo(data -> {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            PicOrVideoList pic = (PicOrVideoList) data;
            long userId = CacheData.INSTANCE.getMUserId();
            List<String> names = new ArrayList<>();
            if (pic.getC() != null) {
                names.addAll(pic.getC());
            }
            if (pic.getB() != null) {
                names.addAll(pic.getB());
            }
            List<String> urls = new ArrayList<>();
            for (String name : names) {
                urls.add(pic.getA() + userId + "_" + name);
            }
            showPhotos(activity, urls, pic);
        });
    }

    /**
     * Two photos a row, then the add cell: it opens the picker and hands the picked photos to
     * PicUploadManager. A long press offers a photo for deletion. The grid is drawn again whenever
     * PicUploadManager reports a change.
     */
    private void showPhotos(Activity activity, List<String> list, PicOrVideoList data) {
        PicUploadManager.INSTANCE.setListener((code, index, urls) -> updatePhoto(activity));
        LinearLayout linearLayout = activity.findViewById(R.id.albumContainer);
        linearLayout.removeAllViews();
        for (int l = 0; l <= list.size(); l += 2) {
            View v = activity.getLayoutInflater().inflate(R.layout.ydd_album_view_item, null, false);
            linearLayout.addView(v);
            showCell(activity, v.findViewById(R.id.albumOne), list, l, data);
            showCell(activity, v.findViewById(R.id.albumTwo), list, l + 1, data);
        }
    }

    private void showCell(Activity activity, ImageView image, List<String> list, int index, PicOrVideoList data) {
        if (index > list.size()) {
            image.setVisibility(View.INVISIBLE);
        } else if (index == list.size()) {
            image.setImageResource(R.mipmap.ydd_app_ic_family_add);
            image.setContentDescription("添加照片");
            image.setOnClickListener(v -> UploadPhotoManager.getInstance().uploadDefault(activity, new ArrayList<>(),
                    (paths, media) -> PicUploadManager.INSTANCE.uploadPics(activity, paths)));
        } else {
            ImageLoader2.loadCornerImage(image, list.get(index), CornerType.ALL, 5);
            image.setOnClickListener(v -> openAlbum(list, index, data));
            image.setOnLongClickListener(v -> {
                PicUploadManager.INSTANCE.showPicsForDelete(activity, index, list);
                return true;
            });
        }
    }

    private void openAlbum(List<String> list, int index, PicOrVideoList data) {
        AppHelper.dispatchPreview(list, index, CacheData.INSTANCE.getMSex(), CacheData.INSTANCE.getMUserId(), data.getData());
    }
}
