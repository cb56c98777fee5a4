package com.galravel.insurance.module.main.ui;

import com.galravel.insurance.api.base.BasePresenter;
import com.galravel.insurance.module.main.bean.MenuEntry;

import java.util.List;

public interface MenuPresenter extends BasePresenter {

    /**
     * 得到暂存的常用menu列表，用于取消编辑时恢复
     */
    List<MenuEntry> getTempCommonMenuList();

    /**
     * add a menu to the commonly used menu list
     */
    void addCommonMenu(MenuEntry entry);

    /**
     * Replaces the common list with these entries, kept rather than copied, and reloads all
     * modules.
     */
    void setInitialMenus(List<MenuEntry> menuEntries);

    /**
     * remove a common menu
     */
    void removeCommonMenu(MenuEntry entry);

    /**
     * The current common list, including unsaved edits.
     */
    List<MenuEntry> getCommonMenus();

    /**
     * save the user's menu selection
     */
    void saveCommonMenus(List<MenuEntry> menuEntries);

}
