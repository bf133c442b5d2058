package com.fennoren.ziliao.netease.common.options;

/**
 * Call settings held by AppRouter.
 */
public class AvChatConfig {
}
