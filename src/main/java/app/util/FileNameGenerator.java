/*
 * Turns a media URL into a cache file name for the video cache proxy: the MD5 of the whole URL,
 * plus the URL's extension when extractExtension finds one. Both paths through generate produce
 * that same form of name.
 */
package app.util;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;


public class FileNameGenerator implements com.danikula.videocache.file.FileNameGenerator {

    @Override
    public String generate(String imageUri) {
        // With no dot after the last slash, the extension is empty and the name is the bare hash.
        String extension = extractExtension(imageUri);

        // 检查 URL 长度，防止文件名过长
        int dotIndex = imageUri.lastIndexOf('.');
        // A long URL is also hashed over the whole URL, keeping only its extension.
        if (imageUri.length() > 18 && dotIndex > 18) {
            //如果URL太长则使用整个URL的MD5及扩展名
            return ProxyCacheUtils.computeMD5(imageUri) + (TextUtils.isEmpty(extension) ? "" : "." + extension);
        }

        // 使用 URL 生成唯一文件名
        String uniqueFileName = ProxyCacheUtils.computeMD5(imageUri);

        // 使用原始扩展名
        if (!TextUtils.isEmpty(extension)) {
            uniqueFileName += "." + extension;
        }

        return uniqueFileName;
    }

    private String extractExtension(String url) {
        int lastDotIndex = url.lastIndexOf('.');
        int lastSlashIndex = url.lastIndexOf('/');
        // 确保点号在最后一个斜杠之后
        if (lastDotIndex != -1 && lastDotIndex > lastSlashIndex) {
            int maxExtensionLength = 4; // 最大扩展名长度
            int extensionStart = lastDotIndex + 1;

            // 检查扩展名长度，防止提取无效的扩展名
            if (extensionStart + maxExtensionLength >= url.length()) {
                return url.substring(extensionStart);
            }
        }
        // 没有扩展名或扩展名无效，返回空字符串
        return "";
    }
}
