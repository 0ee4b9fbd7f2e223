// Stand-in for LitePal's LitePalSupport (org.litepal, not served): a mapped model saved and updated through org.litepal.LitePal.
package org.litepal.crud;

import org.litepal.LitePal;

/**
 * Base of a mapped model. Only the fields that are set (non-null, never the id) are written, so a
 * fresh model with one field set updates just that column.
 */
public class LitePalSupport {

    /** Inserts this model as a new row and sets its id field to the new row's id. */
    public boolean save() {
        return LitePal.saveModel(this);
    }

    public int update(long id) {
        return LitePal.updateModel(this, "id=?", String.valueOf(id));
    }

    /** Writes the set fields to every row the conditions match (every row when there are none). */
    public int updateAll(String... conditions) {
        return LitePal.updateModel(this, conditions);
    }
}
