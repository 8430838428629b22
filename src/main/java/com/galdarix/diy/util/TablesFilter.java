/*
 * Decides for each invalidation event whether a stream runs its query again. For example, watched
 * {"a","b"} passes {"b","c"} at the first shared name and rejects {"c"}. An empty watched set
 * rejects every event.
 */
package com.galdarix.diy.util;

import java.util.Set;

import rx.functions.Func1;

final class TablesFilter implements Func1 {

    private final Set tables;

    private TablesFilter(Set tables) {
        this.tables = tables;
    }

    public static Func1 createFor(Set tables) {
        return new TablesFilter(tables);
    }

    // True when any watched table is among the given tables.
    @Override
    public Object call(Object tables) {
        for (Object table : this.tables) {
            if (((Set) tables).contains(table)) {
                return true;
            }
        }
        return false;
    }
}
