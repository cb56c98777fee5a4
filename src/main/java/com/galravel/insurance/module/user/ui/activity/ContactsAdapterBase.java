package com.galravel.insurance.module.user.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.user.bean.DataBaseItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base {@link RecyclerView.Adapter} holding a list of {@link DataBaseItem}s.
 * <p/>
 * 列表类
 * <p/>
 */

public abstract class ContactsAdapterBase<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
	private ArrayList<DataBaseItem> items;
	
	public ContactsAdapterBase() {
		items = new ArrayList<DataBaseItem> ();
		// Stable IDs require getItemId to return the same value for the same item across
		// refreshes.
		setHasStableIds(true);
	}

	public void addItems(Collection<? extends DataBaseItem> itemsToAdd) {
		// A null collection is ignored and nothing is notified.
		if (itemsToAdd != null) {
			items.addAll(itemsToAdd);
			notifyDataSetChanged();
		}
	}

	public DataBaseItem getItem(int pos) {
		return items.get(pos);
	}
	
	/**
	 * Returns the live backing list. Changes made through it are not notified to the RecyclerView.
	 */
	public List<DataBaseItem> getItems() {
		return items;
	}

	public void setItems(Collection<? extends DataBaseItem> itemsToSet) {
		// With null, the list is emptied and notified here, since addItems skips null.
		items.clear();
		addItems(itemsToSet);
		if (itemsToSet == null) {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		// The ID is the item's hashCode. Items must keep their hash code while listed, and items
		// with equal hash codes share an ID.
		return getItem(position).hashCode();
	}
}
