// Stands in for the maker's billing (com.bafenyi.zh.bafenyipaylib.PayUtil): there is no billing here, so every answer is "unpaid".
package com.bafenyi.zh.bafenyipaylib;

import android.app.Activity;
import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

public class PayUtil {
    public static String goodId;
    public static String goodName;
    static boolean testPaid;

    /** For tests only: true makes pay and restorePay succeed. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    public static void setGoodInfo(String id, String name) {
        goodId = id;
        goodName = name;
    }

    public static void pay(AppCompatActivity activity, String fee, PayListener.GetPayResult result) {
        if (testPaid) {
            result.onSuccess();
        }
    }

    public static void restorePay(AppCompatActivity activity, PayListener.GetPayResult result) {
        if (testPaid) {
            result.onSuccess();
        }
    }

    /** There is never a pending order, so result is never called. */
    public static void checkOrderForHome(Application app, Activity activity, String appId, String appSecret,
                                         String productName, String productDesc, String price, boolean isHome,
                                         PayListener.GetPayResult result) {
    }
}
