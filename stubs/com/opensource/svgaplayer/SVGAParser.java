// Stand-in for the SVGA player (com.github.yyued:SVGAPlayer-Android, not served by Maven Central): the parser decodes nothing: every decode answers onError on the main looper.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {
    public static final Companion Companion = new Companion();

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public static class Companion {
        private static final SVGAParser SHARED = new SVGAParser(null);

        public SVGAParser shareParser() {
            return SHARED;
        }
    }

    public SVGAParser(Context context) {
    }

    public void init(Context context) {
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        fail(callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        fail(callback);
    }

    private static void fail(ParseCompletion callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onError);
        }
    }
}
