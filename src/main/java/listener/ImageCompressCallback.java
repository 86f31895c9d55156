package listener;

import java.io.File;

/**
 * Receives the compressed image file, the original file when nothing was compressed, or null
 * when there is no usable file.
 */
public interface ImageCompressCallback {
    void onCompressed(File file);
}
