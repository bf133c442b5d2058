/*
 * Class-level annotation read at runtime by PresenterFactory. The value() and presenter() lists
 * are both read and joined, so a presenter class may be named in either.
 */
package com.fennoren.ziliao.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the presenters a screen uses. The base activity or fragment creates them when the screen
 * is created, hands them the screen as their view and fills the screen's {@link InjectPresenter}
 * fields with them.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PresenterBinding {

    Class<?>[] value() default {};

    Class<?>[] presenter() default {};
}
