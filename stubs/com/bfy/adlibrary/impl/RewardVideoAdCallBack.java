// Stands in for the maker's ad library rewarded-video callback (com.bfy.adlibrary).
package com.bfy.adlibrary.impl;

public interface RewardVideoAdCallBack {
    void onShowRewardVideo(boolean isLoadSuccess);

    void onErrorRewardVideo(boolean isLoadSuccess, String code, int providerId, boolean isAppexPlay);

    void onCloseRewardVideo(boolean isFinish);

    void onGetReward(boolean isFinish, int providerId, String ecpm, int adType, String rewardVideoProviderName);
}
