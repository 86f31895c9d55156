// Stand-in for the SVGA player (com.github.yyued:SVGAPlayer-Android, not served by Maven Central): a decoded animation (never produced here).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
