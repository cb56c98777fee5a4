/*
 * Exposes one int constant, id, assigned once in the class's static initializer.
 */
package com.minofen.appbasemodule;

public final class StringResourceId {
    static {
        id = 2131755232;
    }

    /**
     * String resource id.
     */
    public static final int id;
}
