/*
 * Lists the supported ad platforms, each carrying a lowercase type string for comparison.
 */
package com.cyvotra.librarycore.config;

/**
 * Description 广告平台类型
 */
public enum AdProviderType {
    BAIDU("baidu"),
    CSJ("csj"),
    GDT("gdt");

    public final String type;

    AdProviderType(String type) {
        this.type = type;
    }
}
