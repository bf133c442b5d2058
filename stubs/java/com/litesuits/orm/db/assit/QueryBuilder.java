// Stand-in for LiteOrm's QueryBuilder: which rows of an entity's table to read, and their order.
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {

    private final Class<T> entityClass;
    private String where;
    private Object[] whereArgs;
    private String orderBy;

    public QueryBuilder(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    /** Only rows matching the condition, whose ? marks take the given values. */
    public QueryBuilder<T> where(String where, Object[] whereArgs) {
        this.where = where;
        this.whereArgs = whereArgs;
        return this;
    }

    /** Rows ordered by the column, highest first. */
    public QueryBuilder<T> appendOrderDescBy(String column) {
        // Each call replaces the order here, where LiteOrm's appendOrderDescBy adds the column to
        // those already given.
        this.orderBy = "\"" + column + "\" DESC";
        return this;
    }

    public Class<T> getEntityClass() {
        return entityClass;
    }

    public String getWhere() {
        return where;
    }

    public String[] getWhereArgs() {
        if (whereArgs == null) {
            return null;
        }
        String[] args = new String[whereArgs.length];
        for (int i = 0; i < whereArgs.length; i++) {
            args[i] = String.valueOf(whereArgs[i]);
        }
        return args;
    }

    public String getOrderBy() {
        return orderBy;
    }
}
