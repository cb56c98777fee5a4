/*
 * Keeps the user's common-menu list and the full module catalogue for the menu screen, and pushes
 * both to a MainView. The constructor registers itself with the view, which is expected to call
 * setInitialMenus. requestMenus then snapshots the common list, fetches the catalogue from the
 * server, marks catalogue entries that are already common, and delivers everything on the main
 * thread. addCommonMenu and removeCommonMenu edit commonMenus in place within 3 to 7 entries and
 * refresh the view. saveCommonMenus uploads a list and, on a server answer, makes it both the
 * current list and the snapshot.
 */
package com.galravel.insurance.module.main.ui;

import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.module.main.bean.MenuInfo;
import com.galravel.insurance.module.main.bean.MenuWrap;
import com.galravel.insurance.module.main.bean.ModuleEntry;
import com.galravel.insurance.module.main.bean.UpdateMenuEntry;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.RxBus;
import com.minofen.appbasemodule.utils.LogUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AllFeaturesPresenter implements MenuPresenter, Comparator<MenuEntry> {


    /**
     * The current common list. After requestMenus or a save, it is the very list the caller passed
     * in rather than a copy, so edits here also change the caller's list.
     */
    private List<MenuEntry> commonMenus = new ArrayList<>();
    /**
     * A separate list holding the same entry objects as the last loaded or saved common list,
     * which the activity copies to undo edits on cancel. Because the objects are shared, their
     * added flags are not restored by it.
     */
    private List<MenuEntry> tempCommonMenus = new ArrayList<>();
    private MainView view;
    /**
     * Null until the first catalogue load succeeds; adds and removes made before then pass null to
     * setAllMenuList.
     */
    private List<ModuleEntry> allModules;

    public AllFeaturesPresenter(MainView view) {
        this.view = view;
        view.setPresenter(this);
    }


    private boolean containsMenu(List<MenuEntry> menuEntries, MenuEntry entry) {
        return findMenuByIconCode(menuEntries, entry) != null;
    }


    private MenuEntry findInModules(List<ModuleEntry> modules, MenuEntry entry) {
        if (modules == null || entry == null) return null;

        for (ModuleEntry module : modules) {
            MenuEntry menuEntry = findMenuByIconCode(module.menuBtnList, entry);
            if (menuEntry != null) {
                return menuEntry;
            }
        }
        return null;
    }

    /**
     * Matches by icon code with equals and returns the first hit, so separate MenuEntry objects
     * for the same tool count as the same menu.
     */
    private MenuEntry findMenuByIconCode(List<MenuEntry> menus, MenuEntry entry) {
        if (menus == null || entry == null) return null;

        for (MenuEntry menuEntry : menus) {
            if (menuEntry.getIconCode().equals(entry.getIconCode()))
                return menuEntry;
        }
        return null;
    }

    /**
     * Only ever sets the added flag to true; entries that are not found keep whatever flag they
     * had.
     */
    private void markAddedMenus(List<MenuEntry> menus, List<MenuEntry> addedMenus) {
        if (menus == null || addedMenus == null) return;

        for (MenuEntry entry : menus) {
            if (containsMenu(addedMenus, entry)) {
                entry.setAdd(true);
            }
        }
    }


    /**
     * tempCommonMenus is cleared before copying, so menuEntries must not be tempCommonMenus
     * itself; the activity's cancel passes a copy for this reason.
     */
    private void requestMenus(final List<MenuEntry> menuEntries) {
        tempCommonMenus.clear();
        for (int i = 0; i < menuEntries.size(); i++) {
            tempCommonMenus.add(menuEntries.get(i));
        }
        commonMenus = menuEntries;
        LogUtils.log("AllFeaturesPresenterImpl", "request: " + menuEntries.toString());

        view.showDialog(true);

        // Wraps the network callback in an Observable so the result can be mapped and delivered on
        // the main thread; subscribeOn(io) starts queryMenuList off the main thread. The wrapper
        // emits onNext or onError and never onCompleted.
        Observable.create(new Observable.OnSubscribe<List<MenuWrap>>() {
            @Override
            public void call(final Subscriber<? super List<MenuWrap>> subscriber) {
                ApiManager.getInstance().getDataProvider()
                        .queryMenuList(new HttpResponseListener<List<MenuWrap>>() {
                            @Override
                            public void onError(final int status, String msg) {
                                subscriber.onError(new Throwable("异常"));
                            }

                            @Override
                            public void onSuccess(List<MenuWrap> menuDatas) {
                                LogUtils.log("TAG", "onResponse: " + menuDatas);
                                subscriber.onNext(menuDatas);
                            }
                        });
            }
        })
                .map(new Func1<List<MenuWrap>, List<ModuleEntry>>() {
                    // Turns each MenuWrap into a ModuleEntry. The category becomes menuDesc, and
                    // each appIconDTOList item is cast to MenuInfo and unwrapped to its MenuEntry,
                    // keeping the server's order.
                    @Override
                    public List<ModuleEntry> call(List<MenuWrap> menuWraps) {
                        List<ModuleEntry> list = new ArrayList<>();
                        for (int i = 0; i < menuWraps.size(); i++) {
                            ModuleEntry entry = new ModuleEntry();
                            entry.menuDesc = menuWraps.get(i).getCategory();
                            List<MenuEntry> entryList = new ArrayList<>(menuWraps.get(i).getAppIconDTOList().size());
                            for (int j = 0; j < menuWraps.get(i).getAppIconDTOList().size(); j++) {
                                entryList.add(((MenuInfo) menuWraps.get(i).getAppIconDTOList().get(j)).getEntry());
                            }
                            entry.menuBtnList = entryList;
                            list.add(entry);
                        }
                        return list;
                    }
                })
                .map(new Func1<List<ModuleEntry>, List<ModuleEntry>>() {
                    // Marks catalogue entries whose icon code is in the common list, then marks
                    // every common entry itself as added. For example, with common tools A and B,
                    // the catalogue copies of A and B and the objects A and B all end with the
                    // added flag true.
                    @Override
                    public List<ModuleEntry> call(List<ModuleEntry> moduleEntries) {
                        if (moduleEntries != null) {
                            for (ModuleEntry moduleEntry : moduleEntries) {
                                if (moduleEntry.menuBtnList != null) {
                                    markAddedMenus(moduleEntry.menuBtnList, menuEntries);
                                }
                            }
                        }
                        if (moduleEntries != null) {
                            for (MenuEntry menuEntry : menuEntries) {
                                menuEntry.setAdd(true);
                            }
                        }
                        LogUtils.log("AllFeaturesPresenterImpl", "request:111111111 " + menuEntries.toString());
                        return moduleEntries;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ModuleEntry>>() {
                    // On the main thread, the strip is rebuilt from commonMenus and the catalogue
                    // is stored and shown; on error, only the progress dialog is closed.
                    @Override
                    public void call(List<ModuleEntry> entries) {
                        view.setCommonMenuList(commonMenus);
                        allModules = entries;
                        view.showDialog(false);
                        view.setAllMenuList(entries);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showDialog(false);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public List<MenuEntry> getTempCommonMenuList() {
        return tempCommonMenus;
    }

    /**
     * Appends to commonMenus in place and refreshes the grid and the catalogue. With 7 entries
     * already present, the add is refused with a message, so this method never grows the list
     * beyond 7.
     */
    @Override
    public void addCommonMenu(MenuEntry entry) {
        List<MenuEntry> menuEntries = commonMenus;
        if (menuEntries == null) menuEntries = new ArrayList<>();
        if (menuEntries.size() >= 7) {
            view.showMessage("最多添加7个菜单");
            return;
        }
        entry.setAdd(true);
        menuEntries.add(entry);
        view.setCommonEditMenuList(menuEntries);
        view.setAllMenuList(allModules);
    }

    /**
     * Starts a full reload with the given list as the common menus; the activity uses it for the
     * first load and for cancel.
     */
    @Override
    public void setInitialMenus(List<MenuEntry> menuEntries) {
        requestMenus(menuEntries);
    }

    /**
     * Refuses when fewer than 4 entries exist, so at least 3 remain: with 4 entries one removal
     * leaves 3, and with 3 the message is shown. The catalogue copy with the same icon code is
     * also unmarked, so its row shows the tool as not added.
     */
    @Override
    public void removeCommonMenu(final MenuEntry entry) {
        List<MenuEntry> menuEntries = commonMenus;
        if (menuEntries == null) menuEntries = new ArrayList<>();
        if (menuEntries.size() < 4) {
            view.showMessage("至少要添加三个常用工具哦");
            return;
        }

        entry.setAdd(false);

        // The entry may be the module list's copy of a common tool, so the common one is found by
        // icon code, as the module copy below is.
        menuEntries.remove(findMenuByIconCode(menuEntries, entry));

        MenuEntry menuEntry = findInModules(allModules, entry);
        if (menuEntry != null) {
            menuEntry.setAdd(false);
        }

        view.setCommonEditMenuList(menuEntries);
        view.setAllMenuList(allModules);
    }

    @Override
    public List<MenuEntry> getCommonMenus() {
        return commonMenus;
    }

    /**
     * Accepts 3 to 7 entries inclusive, so 8 or 2 entries only show a message and send nothing.
     * Each entry is converted to its upload form, toList gathers them into one list once
     * Observable.from completes, and a single saveMenuList request sends that list.
     */
    @Override
    public void saveCommonMenus(final List<MenuEntry> menuEntries) {
        if (menuEntries.size() > 7) {
            view.showMessage("最多添加7个菜单");
            return;
        }

        if (menuEntries.size() < 3) {
            view.showMessage("至少要添加三个常用工具哦");
            return;
        }

        LogUtils.log("AllFeaturesPresenterImpl", "save: " + menuEntries);
        view.showDialog(true);

        Observable.from(menuEntries)
                .map(new Func1<MenuEntry, UpdateMenuEntry>() {
                    @Override
                    public UpdateMenuEntry call(MenuEntry menuEntry) {
                        return menuEntry.getAppIconDTO();
                    }
                })
                .toList()
                .flatMap(new Func1<List<UpdateMenuEntry>, Observable<Boolean>>() {

                    @Override
                    public Observable<Boolean> call(final List<UpdateMenuEntry> updateMenuEntries) {
                        return Observable.create(
                                new Observable.OnSubscribe<Boolean>() {
                                    @Override
                                    public void call(final Subscriber<? super Boolean> subscriber) {
                                        LogUtils.log("AllFeaturesPresenterImpl", "save: " + updateMenuEntries.toString());
                                        ApiManager.getInstance().getDataProvider().saveMenuList(updateMenuEntries, new HttpResponseListener<Boolean>() {
                                            @Override
                                            public void onError(final int status, String msg) {
                                                subscriber.onError(new Throwable(msg));
                                            }

                                            @Override
                                            public void onSuccess(Boolean saveResult) {
                                                subscriber.onNext(saveResult);
                                            }
                                        });
                                    }
                                }
                        );
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    // Runs for any server answer, true or false. The view is told the result, then
                    // the strip, commonMenus and the snapshot all take the sent list. Only a true
                    // result posts MenuChangedEvent on RxBus, and the activity's own bus handler
                    // has no branch for that event.
                    @Override
                    public void call(Boolean saveResult) {
                        view.showDialog(false);
                        view.saveResult(saveResult);
                        view.setCommonMenuList(menuEntries);
                        commonMenus = menuEntries;
                        tempCommonMenus.clear();
                        for (int i = 0; i < menuEntries.size(); i++) {
                            tempCommonMenus.add(menuEntries.get(i));
                        }
                        if (saveResult) RxBus.getInstance().post(new MenuChangedEvent());
                    }
                }, new Action1<Throwable>() {
                    // A network failure carries the server's message, which is shown after the
                    // dialog closes; the lists stay as they were.
                    @Override
                    public void call(Throwable throwable) {
                        view.showDialog(false);
                        throwable.printStackTrace();
                        view.showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * Sorts by order in descending order: order 5 against 2 gives 2 - 5 = -3, so the entry with 5
     * comes first.
     */
    @Override
    public int compare(MenuEntry o1, MenuEntry o2) {
        return o2.getOrder() - o1.getOrder();
    }

    /**
     * Bus event posted after a successful save; it carries no data.
     */
    public static class MenuChangedEvent implements RxBus.Event {

    }

}
