package com.fennoren.ziliao.keyboard;

/**
 * 刷新监听器
 */
public interface RefreshListener {
    /**
     * 刷新
     */
    void refresh();
}
