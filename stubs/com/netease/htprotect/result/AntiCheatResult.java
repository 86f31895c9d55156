// Stand-in for the NetEase Yidun HTProtect SDK (not served by Maven Central): token result.
package com.netease.htprotect.result;

public class AntiCheatResult {
    public static final int OK = 200;
    public static final int NOT_AVAILABLE = 201;

    public int code;
    public String codeStr;
    public String token;
}
