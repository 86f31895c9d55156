package model;

/**
 * What was learned while decoding a bitmap for BitmapLoadCallback.onLoaded: the EXIF orientation
 * tag of the source and the rotation (degrees) and mirroring (translation) it implies.
 */
public class DecodeInfo {
    private final int exifOrientation;
    private final int exifDegrees;
    private final int exifTranslation;

    public DecodeInfo(int exifOrientation, int exifDegrees, int exifTranslation) {
        this.exifOrientation = exifOrientation;
        this.exifDegrees = exifDegrees;
        this.exifTranslation = exifTranslation;
    }

}
