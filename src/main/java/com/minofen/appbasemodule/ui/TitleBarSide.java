/*
 * Which side a TitleBar serves; LEFT affects its first panel's margin.
 */
package com.minofen.appbasemodule.ui;

public enum TitleBarSide {
    LEFT,
    RIGHT
}
