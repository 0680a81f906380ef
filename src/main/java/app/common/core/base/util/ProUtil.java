/*
 * Gives the pending-order check its goods name and description from remote config, each with a
 * fallback; the name is the same as DateUtils' default plan name.
 */
package app.common.core.base.util;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;

import app.util.DateUtils;

/**
 * Name and description of the goods that the pending-order check on the home screen asks about.
 */
public class ProUtil {

    public static String getProductName() {
        return DateUtils.getDefaultGoodName();
    }

    public static String getProductDesc() {
        return BFYConfig.getOtherParamsForKey("good_desc", "解锁全部音乐与功能");
    }
}
