/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class VideoCommentEvent {
}
