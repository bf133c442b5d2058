/*
 * Declares no fields or methods; instances hold no data.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class RedPackageSuccessEvent {
    /**
     * 红包发送成功事件
     */
}
