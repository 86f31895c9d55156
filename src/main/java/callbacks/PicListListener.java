package callbacks;

import java.util.List;

/**
 * Told by PicUploadManager whenever the album picture list changes (upload finished or a picture
 * deleted): code 0 = success, index = the position that changed, list = the whole current list.
 */
public interface PicListListener {
    void onPicUploadListener(int code, int index, List<String> list);
}
