// Stand-in for ShizheFei DB's Selector: which rows of a class's table to read.
package com.shizhefei.db.query;

public class Selector<T> extends Condition<T, Selector<T>> {
    Selector(Class<T> entityClass) {
        super(entityClass);
    }
}
