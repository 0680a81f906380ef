// Stands in for the maker's SDK enums (com.bafenyi.zh.bafenyilib.util.Enum): the page types BFYMethod.openUrl opens.
package com.bafenyi.zh.bafenyilib.util;

public class Enum {
    public enum UrlType {
        UrlTypeUserAgreement, UrlTypePrivacy, UrlTypeMoreApp, UrlTypeFeedBack
    }
}
