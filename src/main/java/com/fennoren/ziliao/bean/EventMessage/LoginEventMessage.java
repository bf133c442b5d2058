package com.fennoren.ziliao.bean.EventMessage;

/**
 * Posted on the event bus after a successful login.
 */
public class LoginEventMessage {
}
