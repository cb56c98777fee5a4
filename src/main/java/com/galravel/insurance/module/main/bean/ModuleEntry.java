/*
 * Pairs one group description with the menu buttons shown under it.
 */
package com.galravel.insurance.module.main.bean;

import java.util.List;

/**
 * 全部功能里的一组菜单
 */
public class ModuleEntry {
    public String menuDesc;
    public List<MenuEntry> menuBtnList;
}
