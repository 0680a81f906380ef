// Stands in for Banner's com.ms.banner.listener.OnBannerClickListener: a click on a banner page.
package com.ms.banner.listener;

import java.util.List;

public interface OnBannerClickListener {
    void onBannerClick(List datas, int position);
}
