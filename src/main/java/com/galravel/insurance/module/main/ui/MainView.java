/*
 * Callbacks a main screen gives its menu presenter for feedback, for filling the common and
 * all-module menu lists, and for reporting whether a save worked.
 */
package com.galravel.insurance.module.main.ui;

import com.galravel.insurance.api.base.BaseView;
import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.module.main.bean.ModuleEntry;

import java.util.List;

public interface MainView extends BaseView<MenuPresenter> {

    void showMessage(String msg);

    void showDialog(boolean isProgress);

    void setCommonMenuList(List<MenuEntry> list);

    void setCommonEditMenuList(List<MenuEntry> list);

    void setAllMenuList(List<ModuleEntry> list);

    void saveResult(boolean success);

}
