package app.util;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;


public class FileNameGenerator implements com.danikula.videocache.file.FileNameGenerator {

    @Override
    public String generate(String imageUri) {
        String extension = extractExtension(imageUri);

        // 检查 URL 长度，防止文件名过长
        int dotIndex = imageUri.lastIndexOf('.');
        // A long URL skips hashing. For example, with the last dot at index 30 the name is
        // substring(12): the 18 characters before the dot plus everything after it.
        if (imageUri.length() > 18 && dotIndex > 18) {
            //如果URL太长则截取扩展名前的18个字符及扩展名
            int startIndex = dotIndex - 18;
            return imageUri.substring(startIndex);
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
