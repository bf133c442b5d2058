package com.fennoren.ziliao.bean.EventMessage;

    /**
     *  收到个人私信
     */

public class PrivateEventBean {

}
