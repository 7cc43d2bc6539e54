// Stand-in for the ms banner library (com.ms.banner.holder.HolderCreator): makes a new holder for each banner page.
package com.ms.banner.holder;

public interface HolderCreator<VH extends BannerViewHolder> {
    VH createViewHolder();
}
