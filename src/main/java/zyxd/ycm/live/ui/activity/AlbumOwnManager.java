package zyxd.ycm.live.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.PicOrVideoList;

import java.util.ArrayList;
import java.util.List;

import app.util.AppHelper;
import app.util.CornerType;
import app.util.ImageLoader2;
import zyxd.ycm.live.data.CacheData;

/**
 * Fills AlbumOwnActivity's two-column grid (R.id.albumContainer) with the current user's own
 * album, loaded through AlbumOwnData. A tap opens the preview at that picture.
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
        AlbumOwnData.requestPhotoInfo(obj -> {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            PicOrVideoList pic = (PicOrVideoList) obj;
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

    private void showPhotos(Activity activity, List<String> list, PicOrVideoList data) {
        LinearLayout linearLayout = activity.findViewById(R.id.albumContainer);
        linearLayout.removeAllViews();
        int size = list.size();
        int rows = (size + 1) / 2;
        for (int i = 0; i < rows; i++) {
            View v = activity.getLayoutInflater().inflate(R.layout.ydd_album_view_item, null, false);
            ImageView imageLeft = v.findViewById(R.id.albumOne);
            ImageView imageRight = v.findViewById(R.id.albumTwo);
            imageRight.setVisibility(View.INVISIBLE);
            linearLayout.addView(v);

            int l = i * 2;
            ImageLoader2.loadCornerImage(imageLeft, list.get(l), CornerType.ALL, 5);
            imageLeft.setOnClickListener(v1 -> openAlbum(list, l, data));

            int q = l + 1;
            if (q < size) {
                imageRight.setVisibility(View.VISIBLE);
                ImageLoader2.loadCornerImage(imageRight, list.get(q), CornerType.ALL, 5);
                imageRight.setOnClickListener(v1 -> openAlbum(list, q, data));
            }
        }
    }

    private void openAlbum(List<String> list, int index, PicOrVideoList data) {
        AppHelper.dispatchPreview(list, index, CacheData.INSTANCE.getMSex(), CacheData.INSTANCE.getMUserId(), data.getData());
    }
}
