/*
 * Converts an Agency and, recursively, its whole child tree into DictItem nodes. Code and name are
 * kept, the numeric id becomes a String, and a null child list stays null rather than becoming an
 * empty list.
 */
package com.galravel.insurance.module.sign.entry;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class AgencyKt {

    public static final DictItem toDictItem(Agency agency) {
        String code = agency.getCode();
        String name = agency.getName();
        String id = String.valueOf(agency.getId());
        Iterable childList = agency.getChildList();
        ArrayList<DictItem> list;

        if (childList == null) {
            list = null;
        } else {
            list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(childList, 10));
            for (Agency child : (Iterable<Agency>) childList) {
                list.add(toDictItem(child));
            }
        }

        return new DictItem(code, name, id, list);
    }
}
