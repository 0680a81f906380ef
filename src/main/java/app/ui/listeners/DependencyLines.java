/*
 * Holds Gradle build-script dependency declarations as plain Java strings. Each string keeps its
 * leading indentation and quoting exactly as it would appear in a build file. Nothing in this file
 * reads or parses the strings, so the array is the whole content. It is exposed as a public static
 * field for whatever code consumes the text.
 */
package app.ui.listeners;

/**
 * Final, so it cannot be subclassed; the static array below is its only member.
 */
public final class DependencyLines {
    /**
     * The strings are matched as text, not as parsed coordinates, and not every element is an
     * active dependency. One entry begins with // and is a commented-out declaration. Two carry a
     * trailing // comment after the coordinate inside the string. The last entry is a Groovy if
     * statement that tests a line for the word implementation. Three coordinates each appear
     * twice: the easing library, the animations library and the switch button. A consumer that
     * counts or deduplicates entries must not assume one string per library.
     */
    public static final String[] lines = new String[]{
            "    implementation fileTree(include: ['*.jar','*.aar'], dir: 'libs')",
            "    implementation 'androidx.appcompat:appcompat:1.1.0'",
            "    implementation 'androidx.constraintlayout:constraintlayout:1.1.3'",
            "    implementation 'androidx.legacy:legacy-support-v4:1.0.0'",
            "    implementation 'org.litepal.android:core:2.0.0'",
            "    implementation 'androidx.multidex:multidex:2.0.1'",
            "    implementation 'androidx.recyclerview:recyclerview:1.1.0'",
            "    implementation 'com.gitee.dvoyages:Android_BafenyiSdk_cn:2.9.1'",
            "    implementation 'com.gitee.dvoyages:Android_BafenyiAd_cn:v3.0.13'",
            "    implementation 'com.jakewharton:butterknife:10.1.0'",
            "    implementation 'com.trello:rxlifecycle-components:0.6.1'",
            "    implementation 'com.github.bumptech.glide:glide:4.11.0'",
            "    implementation 'com.daimajia.easing:library:2.0@aar'",
            "    implementation 'com.daimajia.androidanimations:library:2.3@aar'",
            "    implementation 'com.github.zj565061763:switchbutton:1.3.0-rc1'",
            "    implementation 'com.alibaba:fastjson:1.2.56'",
            "    implementation 'com.github.goweii:AnyLayer:2.5.0'",
            "    implementation 'com.tencent.bugly:crashreport:3.4.4'",
            "    implementation 'com.tencent.bugly:nativecrashreport:3.9.2'",
            "    implementation 'com.xw.repo:bubbleseekbar:3.20-lite'",
            "    implementation 'com.github.open-android:WheelPicker:v1.0.0'",
            "    implementation 'com.sothree.slidinguppanel:library:3.4.0'",
            "    implementation 'com.muddzdev:styleabletoast:2.2.3'",
            "    implementation 'com.ms:Banner-androidx:2.3.17'",
            "    implementation 'jp.wasabeef:glide-transformations:4.0.1'",
            "    implementation 'com.yanzhenjie.recyclerview:support:1.3.2'",
            "    implementation 'cn.bingoogolapple:bga-qrcode-zxing:1.3.6'",
            "    implementation 'com.daimajia.easing:library:2.0@aar'",
            "    implementation 'com.daimajia.androidanimations:library:2.3@aar'",
            "    implementation 'cn.bingoogolapple:bga-refreshlayout-androidx:2.0.0@aar'",
            "    implementation 'com.github.SuperKung:DashboardView:1.2.1'",
            "    implementation 'com.google.android:flexbox:1.0.0'",
            "    implementation 'com.github.CymChad:BaseRecyclerViewAdapterHelper:2.9.40'",
            "    implementation 'com.github.PhilJay:MPAndroidChart:v3.1.0'",
            "//    implementation project(':calendarview')",
            "    implementation 'com.haibin:calendarview:3.6.8'",
            "    implementation 'org.greenrobot:eventbus:3.2.0'",
            "    implementation 'com.github.zyyoona7:wheelview:1.0.5'",
            "    implementation 'com.gitee.dvoyages:Android_BafenyiPay_cn:2.0.3'",
            "    implementation 'com.plattysoft.leonids:LeonidsLib:1.3.2'",
            "    implementation 'com.ifadai:particlesmasher:1.0.1'",
            "    implementation  'com.umeng.umsdk:common:9.4.2'// 必选",
            "    implementation  'com.umeng.umsdk:asms:1.4.0'// 必选",
            "    implementation 'com.github.zj565061763:switchbutton:1.3.0-rc1'",
            "    implementation 'com.github.mmin18:realtimeblurview:1.2.1'",
            "    implementation 'com.github.smarxpan:NotchScreenTool:0.0.1'",
            "        if (line.contains('implementation')) {"
    };
}
