/*
 * Holds one layout resource id as a static int.
 */
package app.resources;

public final class LayoutIds {
    public static final int layoutId;

    static {
        // Set in a static block, so the value is not a compile-time constant and is not inlined
        // into callers.
        layoutId = 2131493167;
    }
}
