// Stand-in for the banner module's HolderCreator: makes a view holder for each banner page.
package com.banner.holder;

public interface HolderCreator<VH extends BannerViewHolder> {
    VH createViewHolder();
}
