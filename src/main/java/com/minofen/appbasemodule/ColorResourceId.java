/*
 * Exposes one int constant, id, assigned once in the class's static initializer.
 */
package com.minofen.appbasemodule;

public final class ColorResourceId {
    static {
        id = 2131230900;
    }

    /**
     * Resource id.
     */
    public static final int id;
}
