/*
 * Holds a tool icon's name, image reference and selected flag, all read-only through getters.
 */
package com.galravel.insurance.module.main.bean;

/**
 * 工具图标
 */
public class ToolIconData {
    private String name;
    private String icon;
    private boolean select;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isSelect() {
        return select;
    }
}
