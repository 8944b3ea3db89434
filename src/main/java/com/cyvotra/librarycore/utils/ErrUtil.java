/*
 * Decides how long ad loading stays locked after a provider reports an error, and turns error
 * codes into short Chinese messages. getLockTime dispatches on the provider type string to a
 * per-provider method. Only the AdProviderType.GDT path looks at the code; every other path
 * returns the short lock. The two lock durations live in instance fields. The static helpers do
 * not use that state: showToast shows a message only when SDK logging is on, and getErrorMsg looks
 * a code up in a fixed table and falls back to the caller's text.
 */
package com.cyvotra.librarycore.utils;

import android.widget.Toast;

import com.cyvotra.librarycore.AdSdkConfig;
import com.cyvotra.librarycore.config.AdProviderType;

import java.util.Calendar;
import java.util.HashMap;

/**
 * The lock durations are non-final instance fields: 10 * 1000 = 10,000 ms and 60 * 60 * 1000 =
 * 3,600,000 ms. Each lock-time path below returns one of them or falls back to one.
 */
public class ErrUtil {
    /**
     * Description 默认失败后10秒
     */
    private long secondLockMillis = 10 * 1000L;

    /**
     * Description 默认失败后1小时
     */
    private long hourLockMillis = 60 * 60 * 1000L;

    /**
     * equals is called on each provider constant, not on type, so a null type skips every branch.
     * A null or unknown type gets the 10,000 ms default instead of throwing.
     */
    public long getLockTime(String type, int errorCode) {
        if (AdProviderType.BAIDU.type.equals(type)) {
            return getBDTime(errorCode);
        } else if (AdProviderType.CSJ.type.equals(type)) {
            return getCSJTime(errorCode);
        } else if (AdProviderType.GDT.type.equals(type)) {
            return getGDTTime(errorCode);
        } else {
            return secondLockMillis;
        }
    }


    /**
     * Description 获取百度SDK异常对应的广告重新加载时间
     */
    private long getBDTime(int errorCode) {
        // errorCode is not inspected, so any code yields the 10,000 ms lock.
        return secondLockMillis;
    }

    /**
     * Description 获取穿山甲SDK异常对应的广告重新加载时间
     */
    private long getCSJTime(int errorCode) {
        // As with the BAIDU path, any code yields 10,000 ms.
        return secondLockMillis;
    }

    /**
     * Description 获取广点通SDK异常对应的广告重新加载时间
     */
    private long getGDTTime(int errorCode) {
        // Codes are checked in order. 100135 gets 10,000 ms, 109507 gets 3,600,000 ms, and 109506
        // or 109511 wait until the next 00:30. Any other code falls through to 10,000 ms.
        if (errorCode == 100135) {
            return secondLockMillis;
        } else if (errorCode == 109507) {
            return hourLockMillis;
        } else if (errorCode == 109506 || errorCode == 109511) {
            //取明天凌晨0点30分
            return getLongTimeMo30();
        }
        return secondLockMillis;
    }

    /**
     * Description 距离明天0点30分的毫秒差
     */
    private long getLongTimeMo30() {
        // The day is always advanced before the time is set to 00:30:00.000 in the default time
        // zone. At 22:00 this returns 2.5 h = 9,000,000 ms; at 00:10 it returns 24 h 20 min =
        // 87,600,000 ms, not 20 minutes.
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Subtracting the current time from the target instant gives a relative delay, the
            // same kind of value the other branches return.
            return calendar.getTimeInMillis() - System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the calendar arithmetic throws; the caller then gets the one-hour
        // lock.
        return hourLockMillis;
    }


    /**
     * The toast is shown only when AdSdkConfig.sdkPrintLogEnable is set and StringUtil.isEmpty
     * accepts the message. It uses the context from UtilsInit, and any exception while building or
     * showing it is swallowed without logging.
     */
    public static void showToast(String msg) {
        try {
            if (AdSdkConfig.sdkPrintLogEnable) {
                if (StringUtil.isEmpty(msg)) {
                    return;
                } else {
                    Toast.makeText(UtilsInit.getContext(), msg, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Description 将平台错误码映射为中文描述
     */
    public static String getErrorMsg(int errorCode, String defaultMsg) {
        // The table is built anew as an anonymous HashMap subclass on each call. Codes from all
        // providers share one key space, and many codes share a text: 2001 and -8 both give the
        // too-frequent message, while an unlisted code such as 12345 returns defaultMsg.
        try {
            HashMap<Integer, String> errMap = new HashMap<Integer, String>() {
                // HashMap is Serializable, so the anonymous subclass declares its own
                // serialVersionUID.
                private static final long serialVersionUID = -5119363337154003917L;

                {
                    //网络错误
                    put(3001, "检查网络连接或者查看是否设置了代理");
                    put(3003, "检查网络连接或者查看是否设置了代理");
                    put(-2, "检查网络连接或者查看是否设置了代理");
                    put(1020001, "检查网络连接或者查看是否设置了代理");


                    //应用验证错误
                    put(103060, "应用验证错误");
                    put(40021, "应用验证错误");
                    put(40018, "应用验证错误");
                    put(5006, "应用验证错误");


                    //初始化错误
                    put(4001, "初始化错误");
                    put(4021, "初始化错误");
                    put(40009, "初始化错误");
                    put(103010, "初始化错误");
                    put(103011, "初始化错误");
                    put(103012, "初始化错误");

                    //广告位错误
                    put(4003, "广告位错误");
                    put(1040001, "广告位错误");
                    put(40004, "广告位错误");
                    put(40013, "广告位错误");
                    put(40016, "广告位错误");
                    put(40006, "广告位错误");
                    put(40022, "广告位错误");
                    put(107001, "广告位错误");
                    put(107002, "广告位错误");
                    put(107003, "广告位错误");

                    //广告位配置错误
                    put(40005, "广告位配置错误");
                    put(40007, "广告位配置错误");
                    put(40008, "广告位配置错误");
                    put(40019, "广告位配置错误");
                    put(4009, "广告位配置错误");
                    put(4010, "广告位配置错误");
                    put(5033, "广告位配置错误");
                    put(4014, "广告位配置错误");
                    put(4015, "广告位配置错误");
                    put(4016, "广告位配置错误");
                    put(5017, "广告位配置错误");
                    put(4019, "广告位配置错误");
                    put(5035, "广告位配置错误");
                    put(5010, "广告位配置错误");
                    put(4020, "广告位配置错误");
                    put(4017, "广告位配置错误");


                    //广告位异常
                    put(5018, "广告位异常");
                    put(5021, "广告位异常");

                    //请求错误
                    put(4011, "广告请求错误");
                    put(40001, "广告请求错误");
                    put(1040003, "广告请求错误");

                    //设备或系统适配错误
                    put(4007, "设备或系统适配错误");
                    put(4008, "设备或系统适配错误");
                    put(4013, "设备或系统适配错误");

                    //请求过于频繁
                    put(5004, "请求过于频繁");
                    put(2001, "请求过于频繁");
                    put(40020, "请求过于频繁");
                    put(5005, "请求过于频繁");
                    put(5009, "请求过于频繁");
                    put(5013, "请求过于频繁");
                    put(-8, "请求过于频繁");

                    //广告素材缓存失败
                    put(5014, "广告素材缓存失败");
                    put(3030002, "广告素材缓存失败");
                    put(5002, "广告素材缓存失败");

                    //后台数据错误
                    put(5032, "后台数据错误");
                    put(5019, "后台数据错误");
                    put(5020, "后台数据错误");
                    put(5022, "后台数据错误");
                    put(5024, "后台数据错误");
                    put(5025, "后台数据错误");
                    put(5026, "后台数据错误");
                    put(5001, "后台数据错误");
                    put(5016, "后台数据错误");
                    put(-1, "后台数据错误");

                    //渲染展示异常
                    put(5028, "渲染展示异常");
                    put(5030, "渲染展示异常");
                    put(5027, "渲染展示异常");
                    put(5043, "渲染展示异常");
                    put(5034, "渲染展示异常");
                    put(40025, "渲染展示异常");
                    put(40029, "渲染展示异常");
                    put(3040001, "渲染展示异常");

                    //需要重新请求广告
                    put(5012, "需要重新请求广告");
                    put(-3, "需要重新请求广告");
                    put(-4, "需要重新请求广告");
                    put(-5, "需要重新请求广告");
                    put(-6, "需要重新请求广告");
                    put(-7, "需要重新请求广告");
                    put(-12, "需要重新请求广告");
                    put(-10, "需要重新请求广告");
                    put(-11, "需要重新请求广告");

                    //建议升级SDK版本
                    put(101, "建议升级SDK版本");
                    put(102, "建议升级SDK版本");
                    put(103, "建议升级SDK版本");
                    put(107, "建议升级SDK版本");
                    put(108, "建议升级SDK版本");
                    put(109, "建议升级SDK版本");
                    put(40024, "建议升级SDK版本");
                    put(5015, "建议升级SDK版本");

                    //服务器错误,请联系客服
                    put(6000, "服务器错误,请联系客服");
                    put(60007, "服务器错误,请联系客服");
                    put(40026, "服务器错误,请联系客服");
                    put(50001, "服务器错误,请联系客服");
                }
            };

            // An empty or missing lookup result falls through to defaultMsg. So does any
            // exception, which is only printed.
            String errorMsg = StringUtil.getValueFromMap(errMap, errorCode);
            if (!StringUtil.isEmpty(errorMsg)) {
                return errorMsg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultMsg;
    }

}
