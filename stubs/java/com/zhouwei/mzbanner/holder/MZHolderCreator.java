// Stand-in for MZBannerView's holder.MZHolderCreator (not served by any reachable registry).
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
