// Stand-in for ShizheFei DB's condition builder base: "column op value" terms joined with AND,
// each value a parameter.
package com.shizhefei.db.query;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class Condition<T, B extends Condition<T, B>> {

    private final Class<T> entityClass;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    Condition(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    public B where(String column, String operator, Object value) {
        return and(column, operator, value);
    }

    public B and(String column, String operator, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        return term(column, operator, value);
    }

    private B term(String column, String operator, Object value) {
        where.append('"').append(column).append("\" ");
        if (value == null) {
            // null can't be a parameter: "=" and "!=" become IS (NOT) NULL.
            String op = operator.trim();
            if (op.equals("=") || op.equals("==")) {
                where.append("IS NULL");
            } else if (op.equals("!=") || op.equals("<>")) {
                where.append("IS NOT NULL");
            } else {
                where.append(op).append(" NULL");
            }
        } else {
            where.append(operator).append(" ?");
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
        return (B) this;
    }

    public Class<T> getEntityClass() {
        return entityClass;
    }

    /** The condition (null for every row). */
    public String getWhere() {
        return where.length() > 0 ? where.toString() : null;
    }

    public String[] getWhereArgs() {
        return args.toArray(new String[0]);
    }
}
