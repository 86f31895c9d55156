// Stand-in for the SVGA player (com.github.yyued:SVGAPlayer-Android, not served by Maven Central): animation listener.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
