// Stand-in for MZBannerView's holder.MZViewHolder (not served by any reachable registry).
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
