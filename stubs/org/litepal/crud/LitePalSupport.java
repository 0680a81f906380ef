// Stands in for LitePal's org.litepal.crud.LitePalSupport: base class of the stored beans (save, updateAll).
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

public class LitePalSupport {

    /** Row id once saved or loaded; 0 before. */
    public transient long baseObjId;

    /** Inserts the bean as a new row, or updates its row when it was saved or loaded before. */
    public boolean save() {
        ContentValues values = LitePal.toValues(this, false);
        String table = getClass().getSimpleName();
        if (baseObjId > 0) {
            return LitePal.database(getClass()).update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = LitePal.database(getClass()).insert(table, null, values);
        if (id > 0) {
            baseObjId = id;
        }
        return id > 0;
    }

    /**
     * Writes this bean's non-default fields (null, 0 and false are left alone, as in LitePal) into every
     * row matching conditions: conditions[0] the where clause with ? placeholders, the rest its arguments.
     */
    public int updateAll(String... conditions) {
        String selection = conditions == null || conditions.length == 0 ? null : conditions[0];
        // There is no setToDefault here, so updateAll can't reset a column to 0, false or null as
        // LitePal's can.
        ContentValues values = LitePal.toValues(this, true);
        if (values.size() == 0) {
            return 0;
        }
        return LitePal.database(getClass()).update(getClass().getSimpleName(), values, selection, LitePal.args(conditions));
    }
}
