/*
 * Declares an empty class with no fields or methods.
 */
package com.fennoren.ziliao.ui.activities.nimchat.session;

public class SessionPlaceholder {
}
