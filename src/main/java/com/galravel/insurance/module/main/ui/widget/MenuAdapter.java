/*
 * Supplies MenuEntry rows to an AdapterView, each drawn by a reused MenuViewWapper. One position
 * may be marked selected; that row gets a fixed background colour and its content is hidden. Every
 * other row shows its entry and is not clickable. moveItem reorders the list in place and selects
 * the moved entry, and clearSelection returns every row to normal.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.widget.MenuViewWapper;
import com.gmfs.xs.R;

import java.util.List;

public class MenuAdapter extends BaseAdapter{

	private Context context;
	private List<MenuEntry> menuEntries;
	/**
	 * -1 means no row is selected.
	 */
	private int selectedPosition = -1;

	private boolean showSub=true;

	public MenuAdapter(Context context, List<MenuEntry> menuEntries) {
		this.context = context;
		this.menuEntries = menuEntries;
	}

	@Override
	public int getCount() {
		return this.menuEntries.size();
	}


	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public MenuEntry getItem(int position) {
		return this.menuEntries.get(position);
	}

	public List<MenuEntry> getMenuEntries() {
		return menuEntries;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuViewWapper menuViewWapper;
		if (convertView == null) {
			menuViewWapper = new MenuViewWapper(context);
			menuViewWapper.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			menuViewWapper = (MenuViewWapper) convertView;
		}
		// The range check skips filling a row whose position is past the end of the list.
		if (position != selectedPosition) {

            if(position <= menuEntries.size()-1){
			menuViewWapper.showContent();
			menuViewWapper.setBackground(context.getResources().getDrawable(R.color.white));
			menuViewWapper.setShowSub(showSub);
			menuViewWapper.setMenuEntry(menuEntries.get(position));
			menuViewWapper.menuView.setEnabled(false);
			menuViewWapper.menuView.setClickable(false);

			menuViewWapper.getLayoutParams();
        }  }else{
			// 设置选中项布局
			menuViewWapper.setBackgroundColor(Color.parseColor("#f5f5f5f5"));
			menuViewWapper.hideContent();
		}
		menuViewWapper.setId(position);
		return menuViewWapper;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		this.notifyDataSetChanged();
	}

	public void setShowSub(boolean showSub) {
		this.showSub = showSub;
	}

	/**
	 * Does not notify observers, so callers need notifyDataSetChanged afterwards; setShowSub works
	 * the same way.
	 */
	public void setMenuEntries(List<MenuEntry> menuEntries){
		this.menuEntries = menuEntries;
	}

	/**
	 * 清除指向
	 */
	public void clearSelection() {
		selectedPosition = -1;
		notifyDataSetChanged();
	}

	/**
	 * Moves the entry in the live list so it ends at dropPos. With [A,B,C,D], dragging 1 to 3
	 * inserts B at index 4, then removes index 1, giving [A,C,D,B]. Dragging 3 to 1 inserts D at
	 * index 1, then removes index 4, giving [A,D,B,C]. Equal positions leave the list unchanged
	 * but still select dropPos.
	 */
	public void moveItem(int dragPos, int dropPos) {
		if (dragPos > menuEntries.size() - 1) {
			return;
		}
		if (dropPos > menuEntries.size() - 1) {
			return;
		}
		if (dragPos < dropPos) {
			menuEntries.add(dropPos + 1, getItem(dragPos));
			menuEntries.remove(dragPos);
		} else if (dragPos > dropPos) {
			menuEntries.add(dropPos, getItem(dragPos));
			menuEntries.remove(dragPos + 1);
		}
		selectedPosition = dropPos;
		notifyDataSetChanged();
	}

}
