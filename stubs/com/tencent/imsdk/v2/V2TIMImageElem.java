// Stand-in for the Tencent IM SDK (not served by Maven Central): image element: the local path and one original-size image with its URL.
package com.tencent.imsdk.v2;

import com.tencent.imsdk.message.ImageElement;

import java.util.ArrayList;
import java.util.List;

public class V2TIMImageElem extends V2TIMElem {
    public static final int V2TIM_IMAGE_TYPE_ORIGIN = 0;
    public static final int V2TIM_IMAGE_TYPE_THUMB = 1;
    public static final int V2TIM_IMAGE_TYPE_LARGE = 2;

    private final ImageElement element;

    V2TIMImageElem(ImageElement element) {
        this.element = element;
    }

    public String getPath() {
        return element.getOriginalPath();
    }

    public List<V2TIMImage> getImageList() {
        List<V2TIMImage> list = new ArrayList<>();
        String url = element.getOriginalUrl();
        if (url != null) {
            list.add(new V2TIMImage(url));
        }
        return list;
    }

    public static class V2TIMImage {
        private final String url;

        V2TIMImage(String url) {
            this.url = url;
        }

        public int getType() {
            return V2TIM_IMAGE_TYPE_ORIGIN;
        }

        public String getUrl() {
            return url;
        }
    }
}
