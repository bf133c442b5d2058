package com.fennoren.ziliao.netease.provider;

/**
 * Session source held by AppRouter.
 */
public interface SessionProvider {
}
