/*
 * Compares dot-separated numeric version strings one part at a time.
 */
package app.util;

import android.text.TextUtils;

public abstract class VersionUtils {
    /**
     * @param version1：版本号1
     * @param version2：版本号2
     * @return: int 大于0：版本号1大于版本号2
     * 等于0：版本号1等于版本号2
     * 小于0：版本号1小于版本号2
     */
    public static int compareVersion(String version1, String version2) {
        // A null or empty argument returns -1, the same result as the first version being older.
        if (TextUtils.isEmpty(version1) ||
                TextUtils.isEmpty(version2)) {
            return -1;
        }
        if (version1.equals(version2)) return 0;
        String[] versionArray1 = version1.split("\\.");//注意此处为正则匹配，不能用"."；
        String[] versionArray2 = version2.split("\\.");
        int currentValue = 0;//当前位的数值
        //  取较短的长度
        int minValue = Math.min(versionArray1.length, versionArray2.length);
        for (int i = 0; i < minValue; ++i) {
            // Each part must parse as an int, or NumberFormatException escapes. For example,
            // 1.2.10 against 1.2.9 stops at the third part with 10 - 9 = 1.
            currentValue = Integer.parseInt(versionArray1[i]) - Integer.parseInt(versionArray2[i]);
            if (currentValue != 0) {
                break;
            }
        }
        if (currentValue == 0) {
            // When all shared parts are equal, the part count decides: 1.2 against 1.2.0 gives 2 -
            // 3 = -1.
            currentValue = versionArray1.length - versionArray2.length;
        }
        return currentValue;

    }
}
