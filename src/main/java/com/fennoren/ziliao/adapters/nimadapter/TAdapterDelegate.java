/*
 * Gives an adapter the holder class, enabled flag and view type count it needs for each position.
 */
package com.fennoren.ziliao.adapters.nimadapter;

public interface TAdapterDelegate {

    Class<? extends MsgBaseHolder> viewHolderAtPosition(int position);

    boolean enabled(int position);

    int getViewTypeCount();

}
