// Stand-in for ShizheFei DB's SqlBuilder: starts a query or a delete on a class's table.
package com.shizhefei.db.query;

public class SqlBuilder {

    public static <T> Selector<T> select(Class<T> entityClass) {
        return new Selector<>(entityClass);
    }

    public static <T> DeleteBuilder<T> delete(Class<T> entityClass) {
        return new DeleteBuilder<>(entityClass);
    }
}
