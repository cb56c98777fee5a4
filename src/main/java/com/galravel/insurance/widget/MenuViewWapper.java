/*
 * Wraps a menu item view in a ConstraintLayout with an operate area holding add and delete
 * buttons, and sends clicks on any of the three out as RxBus events carrying the current
 * MenuEntry. The inflated views are bound in init and all three share one click handler, which
 * posts nothing until setMenuEntry has supplied an entry. The operate area and buttons are
 * recomputed by updateButtons from the showSub flag and the entry's isAdd state whenever either
 * setter runs. hideContent and showContent switch visible parts to and from INVISIBLE, so the item
 * keeps its size while its content is hidden.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.util.RxBus;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.utils.LogUtils;

/**
 * 菜单项视图，附带添加/删除按钮
 */
public class MenuViewWapper extends ConstraintLayout{
    /**
     * Public so callers can reach the inner menu view directly; it is bound from the inflated
     * layout in bindViews.
     */
    public MenuView menuView;
    ImageView delButton;
    ImageView addButton;
    FrameLayout operateLayout;

    /**
     * Stays null until setMenuEntry, and clicks are ignored while it is null.
     */
    private MenuEntry menuEntry;

    /**
     * False by default, so the operate area stays GONE until setShowSub(true) and an entry are
     * both given.
     */
    private boolean showSub=false;

    public MenuViewWapper(Context context) {
        super(context);
        init(context);
    }

    public MenuViewWapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MenuViewWapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates into this view itself, so bindViews can only find the child views after this
        // call.
        View.inflate(context,R.layout.view_menu_wapper,this);
        bindViews();

        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClick(v);
            }
        });

        delButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClick(v);
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClick(v);
            }
        });

        // Runs with showSub false and no entry, so the operate area starts out GONE.
        updateButtons();
    }

    private void bindViews() {
        delButton = (ImageView) findViewById(R.id.menu_del);
        addButton = (ImageView) findViewById(R.id.menu_add);
        menuView = (MenuView) findViewById(R.id.menu);
        operateLayout=(FrameLayout)findViewById(R.id.fl_oprate);
    }


    /**
     * Chooses the event type by the clicked view's id; an id matching none of the three cases
     * posts nothing.
     */
    private void onMenuClick(View v){
        if(this.menuEntry==null){
            return;
        }
        switch (v.getId()){
            case R.id.menu_add:
                LogUtils.logWithTag("MenuViewWapper","preformClick: add");
                RxBus.getInstance().post(new MenuAddEvent(menuEntry));
                break;
            case R.id.menu_del:
                LogUtils.logWithTag("MenuViewWapper","preformClick: del");
                RxBus.getInstance().post(new MenuDelEvent(menuEntry));
                break;
            case R.id.menu:
                RxBus.getInstance().post(new MenuClickEvent(menuEntry));
                break;
        }

    }

    /**
     * With the operate area shown, exactly one button is visible: an entry whose isAdd() is true
     * shows delete and hides add, and one whose isAdd() is false shows add and hides delete.
     */
    private void updateButtons(){
        if(!showSub||menuEntry==null){
            operateLayout.setVisibility(GONE);
            return;
        }
        operateLayout.setVisibility(VISIBLE);
        delButton.setVisibility(menuEntry.isAdd()?VISIBLE:GONE);
        addButton.setVisibility(menuEntry.isAdd()?GONE:VISIBLE);
    }

    public MenuEntry getMenuEntry() {
        return menuEntry;
    }

    public void setMenuEntry(MenuEntry menuEntry) {
        this.menuEntry = menuEntry;
        // The inner menu view is reloaded with the new entry before the buttons are recomputed for
        // it.
        menuView.setEntryAndReload(menuEntry,false);
        updateButtons();
    }

    public void setShowSub(boolean showSub) {
        this.showSub = showSub;
        updateButtons();
    }

    /**
     * 仅仅隐藏 菜单内容
     */
    public void hideContent() {
        // INVISIBLE rather than GONE keeps the menu's space in the layout.
        menuView.setVisibility(INVISIBLE);
        // Only buttons that are currently VISIBLE are changed, so a button hidden with GONE stays
        // GONE and showContent later restores just the ones made INVISIBLE here.
        if(delButton.getVisibility()==VISIBLE){
            delButton.setVisibility(INVISIBLE);
        }
        if(addButton.getVisibility()==VISIBLE){
            addButton.setVisibility(INVISIBLE);
        }
        // The operate area follows the same showSub-and-entry rule as updateButtons, so it keeps
        // its space while the buttons inside it are hidden.
        operateLayout.setVisibility(showSub&&menuEntry!=null?VISIBLE:GONE);
    }

    /**
     * 仅仅显示菜单内容
     */
    public void showContent() {
        menuView.setVisibility(VISIBLE);
        // Only buttons left INVISIBLE by hideContent are brought back, and the operate area's
        // visibility is not changed here.
        if(delButton.getVisibility()==INVISIBLE){
            delButton.setVisibility(VISIBLE);
        }
        if(addButton.getVisibility()==INVISIBLE){
            addButton.setVisibility(VISIBLE);
        }
    }

    //用于监听添加与取消按钮的点击事件
    public static class MenuAddEvent implements RxBus.Event{
        public MenuEntry entry;

        public MenuAddEvent(MenuEntry menuEntry) {
            this.entry=menuEntry;
        }
    }

    public static class MenuDelEvent implements RxBus.Event{
        public MenuEntry entry;

        public MenuDelEvent(MenuEntry e) {
            this.entry=e;
        }
    }

    public static class MenuClickEvent implements RxBus.Event{
        public MenuEntry entry;

        public MenuClickEvent(MenuEntry entry) {
            this.entry=entry;
        }
    }
}
