// Stand-in for the banner module's BannerViewHolder: makes the view of one banner page and fills
// it with that page's item.
package com.banner.holder;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
