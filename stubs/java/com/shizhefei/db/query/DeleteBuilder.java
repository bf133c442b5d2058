// Stand-in for ShizheFei DB's DeleteBuilder: which rows of a class's table to delete.
package com.shizhefei.db.query;

public class DeleteBuilder<T> extends Condition<T, DeleteBuilder<T>> {
    DeleteBuilder(Class<T> entityClass) {
        super(entityClass);
    }
}
