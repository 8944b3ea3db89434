package com.cyvotra.librarycore;

/**
 * SDK-wide switches, set by the calling app.
 */
public class AdSdkConfig {
    /**
     * Description 是否打印SDK日志(调试提示),默认关闭
     */
    public static boolean sdkPrintLogEnable = false;
}
