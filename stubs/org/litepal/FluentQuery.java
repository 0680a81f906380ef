// Stands in for LitePal's org.litepal.FluentQuery: the query that LitePal.where(...) returns.
package org.litepal;

import java.util.List;

/**
 * Has only find, while LitePal's FluentQuery also chains order, limit and offset.
 */
public class FluentQuery {

    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String selection = conditions == null || conditions.length == 0 ? null : conditions[0];
        return LitePal.query(modelClass, selection, LitePal.args(conditions));
    }

    /** isEager (loading associated models) has no meaning here: the beans have no associations. */
    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return find(modelClass);
    }
}
