/*
 * Declares two no-argument callbacks, onImmutable and reclaim, that MsgBaseHolder implements.
 */
package com.fennoren.ziliao.adapters.nimadapter;

/**
 * 列表滚动状态监听接口
 */
public interface IScrollStateListener {

    void onImmutable();

    /**
     * 回收资源
     */
    void reclaim();
}
