/*
 * Helpers for walking the direct children of a ViewGroup. forEachChild visits each child together
 * with its index, and collectChildViews uses it to gather the children into a new list.
 */
package com.galravel.insurance.module.sign.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ViewGroupKt {
    /**
     * Collects only direct children, not their descendants, and an empty group gives an empty
     * list.
     */
    public static final List<View> collectChildViews(ViewGroup group) {
        Intrinsics.checkNotNullParameter(group, "<this>");
        final List<View> collected = new ArrayList<>();
        forEachChild(group, (index, view) -> {
            Intrinsics.checkNotNullParameter(view, "view");
            collected.add(view);
            return Unit.INSTANCE;
        });
        return collected;
    }

    public static final void forEachChild(ViewGroup group, Function2<? super Integer, ? super View, Unit> action) {
        Intrinsics.checkNotNullParameter(group, "<this>");
        Intrinsics.checkNotNullParameter(action, "action");
        // The count is read once before the loop, so children that the action adds are not
        // visited.
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            Integer index = i;
            Intrinsics.checkNotNullExpressionValue(child, "child");
            action.invoke(index, child);
        }
    }
}
