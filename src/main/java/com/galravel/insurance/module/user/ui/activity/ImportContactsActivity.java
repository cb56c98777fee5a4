/*
 * Lets the user pick phone contacts from the device and hands them back to the calling screen.
 * onCreate builds the views and then asks for permission with request code 1. Once it is granted,
 * either at once or in onRequestPermissionsResult, scheduleLoad waits one second and calls
 * refreshIndex. That call loads contactList from the contacts provider on first use, filters it by
 * the search text, gives the result to the adapter and rebuilds the side-bar letter map. Rows in
 * the adapter are the same ContactItem objects as in contactList, so taps and select-all change
 * shared checked flags; the import button returns the checked rows now shown.
 */
package com.galravel.insurance.module.user.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.module.customer.bean.ContactsEntity;
import com.galravel.insurance.module.user.bean.DataBaseItem;
import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.security.PermissionHelper;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.ui.TitleBar;
import com.minofen.appbasemodule.ui.TitleBarSide;
import com.minofen.appbasemodule.utils.DensityUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ImportContactsActivity extends ActivityBase implements
        OnQuickSideBarTouchListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private QuickSideBarTipsView sideBarTipsView;
    private QuickSideBarView sideBarView;
    private TextView selectAllView;
    private EditText searchEdit;

    private PinyinUtil pinyinUtil;

    private ContactsAdapter contactsAdapter;

    /**
     * Maps each sort letter to the adapter position of its first row in the current filtered list;
     * refreshIndex rebuilds it and onLetterChanged reads it to scroll.
     */
    private HashMap<String, Integer> letterIndex = new HashMap<>();
    Handler handler = new Handler();
    LinearLayout searchLayout;
    com.galravel.insurance.user.service.UserService dataManager;
    ImageView backButton;
    TextView importButton;
    /**
     * Full, unfiltered list, filled once from the contacts provider; every filtered list given to
     * the adapter holds these same objects.
     */
    private List<ContactItem> contactList = new ArrayList<>();
    Activity activity;
    private PermissionHelper permissionHelper;
    /**
     * State of the select-all toggle; the row-tap branch of onClick resets it to false when a row
     * is unchecked.
     */
    private boolean allSelected = false;
    /**
     * When true, a tap cannot uncheck a row, tapping one row clears the others, and the select-all
     * view is hidden.
     */
    private boolean singleSelectMode = false;
    private class ContactsAdapter extends ContactsAdapterBase<ContactViewHolder> {
        private View.OnClickListener clickListener;

        private Map<Integer, Boolean> checkedMap = new HashMap<>();

        /**
         * Walks every adapter position and clears the checked flag of each item other than the
         * tapped one, compared by identity; only rows in the current filtered list are touched.
         */
        private void uncheckOthersInSingleMode(final ContactItem item) {
            if (singleSelectMode) {
                Observable.range(0, getItemCount()).map(new Func1<Integer, ContactItem>() {
                    @Override
                    public ContactItem call(Integer idx) {
                        return (ContactItem) getItem(idx);
                    }
                }).subscribe(new Action1<ContactItem>() {
                    @Override
                    public void call(ContactItem contactItem) {
                        if (contactItem != item) {
                            contactItem.setChecked(false);
                        }
                    }
                });
            }
        }

        /**
         * Relies on rows being grouped by sort letter: a header shows when a row starts a new
         * letter, and a divider shows when the next row has the same letter. For example, letters
         * A, A, B give header A on row 0, no header on row 1 and header B on row 2. The divider
         * shows on row 0 only. The first row always has a header and the last row never has a
         * divider.
         */
        private void updateHeaderAndDivider(ContactViewHolder holder, int position) {
            int prePos = position - 1;
            int nextPos = position + 1;
            ContactItem curItem = (ContactItem) getItem(position);

            ContactItem preItem = null;
            ContactItem nextItem = null;
            if (prePos >= 0) {
                preItem = (ContactItem) getItem(prePos);
            }

            if (nextPos < getItemCount()) {
                nextItem = (ContactItem) getItem(nextPos);
            }

            // header
            if ((preItem != null &&
                    (TextUtils.isEmpty(preItem.getSortLetter())
                            || TextUtils.isEmpty(curItem.getSortLetter())
                            || preItem.getSortLetter().equals(curItem.getSortLetter())))
                    && ((preItem.getSortLetter() != null && curItem.getSortLetter() != null)
                    || ((preItem.getSortLetter() == curItem.getSortLetter())))) {


                holder.headerLayout.setVisibility(View.GONE);
            } else {
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.headerChar.setText(curItem.getSortLetter());
            }

            // divider
            if ((nextItem != null && (TextUtils.isEmpty(nextItem.getSortLetter())
                    || TextUtils.isEmpty(curItem.getSortLetter())
                    || nextItem.getSortLetter().equals(curItem.getSortLetter())))
                    && ((nextItem.getSortLetter() != null && curItem.getSortLetter() != null)
                    || ((nextItem.getSortLetter() == curItem.getSortLetter())))) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBindViewHolder(ContactViewHolder holder, int position) {
            // The tag lets the click listener made in onCreateViewHolder find the item this
            // recycled holder is currently bound to.
            ContactItem viewData = (ContactItem) getItem(position);
            holder.itemView.setTag(viewData);
            updateHeaderAndDivider(holder, position);

            String name = viewData.getName();
            String phone = viewData.getPhone();

            holder.nameView.setText(name);
            holder.phoneView.setText(phone);
            // The check image is set on every bind because a recycled holder may still show the
            // state of its previous item.
            if (viewData.isChecked()) {
                holder.showChecked();
            } else {
                holder.showUnchecked();
            }
            if (name.substring(name.length() - 1).equals("(")
                    || name.substring(name.length() - 1)
                    .equals(")")
                    || name.substring(name.length() - 1)
                    .equals("[")
                    || name.substring(name.length() - 1)
                    .equals("]")
                    || name.substring(name.length() - 1).equals(
                    "（")
                    || name.substring(name.length() - 1).equals(
                    "）")
                    || name.substring(name.length() - 1).equals(
                    "【")
                    || name.substring(name.length() - 1).equals(
                    "】")) {
            }
        }

        @Override
        public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_contacts_item, parent, false);
            final ContactViewHolder holder = new ContactViewHolder(view);
            // An unchecked row becomes checked; a checked row becomes unchecked only in
            // multi-select mode. The activity's listener is called after the toggle, so it sees
            // the new state.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContactItem item = (ContactItem) view.getTag();
                    if (!item.isChecked()) {
                        item.setChecked(true);
                        holder.showChecked();
                    } else if (!singleSelectMode){
                        item.setChecked(false);
                        holder.showUnchecked();
                    }

                    if (clickListener != null) {
                        clickListener.onClick(view);
                    }

                    // In single-select mode the other rows are cleared and every visible row is
                    // redrawn so their check images match.
                    if (singleSelectMode) {
                        uncheckOthersInSingleMode(item);
                        notifyDataSetChanged();
                    }
                }
            });
            return holder;
        }
    }

    /**
     * Caches the row's child views once per holder; the check view may be absent from the layout,
     * hence the null checks before drawing it.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView phoneView;
        public ImageView checkView;

        public View headerLayout;
        public TextView headerChar;
        public View divider;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.contact_name);
            phoneView = (TextView) itemView.findViewById(R.id.contact_phonenumber);
            checkView = (ImageView) itemView.findViewById(R.id.contact_item_sel);
            headerLayout = itemView.findViewById(R.id.topHeader);
            headerChar = (TextView) itemView.findViewById(R.id.headerChar);
            divider = itemView.findViewById(R.id.divider);
        }

        public void showChecked() {
            if (checkView!=null) {
                checkView.setImageResource(R.mipmap.ic_checkbox_checked);
            }
        }

        public void showUnchecked() {
            if (checkView!=null) {
                checkView.setImageResource(R.mipmap.ic_checkbox_normal);
            }
        }
    }

    /**
     * Covers the whole contactList, so rows hidden by the current search change too.
     */
    private void setAllChecked(boolean value) {
        int count = contactList==null? 0 : contactList.size();
        for(int i=0; i<count; i++) {
            contactList.get(i).setChecked(value);
        }
    }

    private void requestContactsIfPermitted() {
        // When this returns true the load is scheduled at once; otherwise loading waits for
        // onRequestPermissionsResult with the same code 1.
        if (permissionHelper.checkAndRequestPermission(1)) {
            scheduleLoad();
        }
    }

    /**
     * An empty contact list triggers a provider load first, so the first search also loads the
     * data. An empty keyword matches every item. Otherwise an item matches if its name contains
     * the keyword, ignoring case, or its pinyin form contains it, or its phone contains it. For
     * example, "zh" can match a Chinese name whose pinyin starts with zh. Phones are stored
     * without spaces or dashes, so the keyword "138-0" matches no phone.
     */
    private List<ContactItem> filterContacts(String keyword) {
        List<ContactItem> list = new ArrayList<>();
        boolean query_empty = contactList == null || contactList.isEmpty();
        if (query_empty) {
            loadContactsFromProvider();
        }

        for (ContactItem item : contactList) {
            boolean matched = TextUtils.isEmpty(keyword);
            if (!matched) {
                matched = item.getName().toLowerCase().contains(keyword.toLowerCase())
                        || item.getPhone().contains(keyword)
                        || this.toPinyin(item.getName()).toLowerCase().contains(keyword.toLowerCase());
            }

            if (matched) {
                list.add(item);
            }
        }
        return list;
    }

    private String toPinyin(String str) {
        return pinyinUtil.toPinyin(str);
    }

    /**
     * Takes the first character of the pinyin and upper-cases it, so "zhang" gives "Z"; anything
     * outside A–Z, such as a digit, becomes "#".
     */
    private String getSortLetter(String source) {
        String pinyin = pinyinUtil.toPinyin(source);
        String sortString = pinyin.substring(0, 1).toUpperCase();
        if (!sortString.matches("[A-Z]")) {
            sortString = "#";
        }
        return sortString;
    }

    /**
     * Reads phone data rows with columns 0 id, 1 display name, 2 sort_key and 3 number. They are
     * ordered by sort_key, so contactList comes out grouped in the order the header logic expects.
     * A contact with several numbers gives one item per number.
     */
    private void loadContactsFromProvider() {
        String[] PHONES_PROJECTION = new String[]{ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "sort_key",
                ContactsContract.CommonDataKinds.Phone.NUMBER};

        Uri CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        Cursor cursor = activity.getContentResolver().query(
                CONTENT_URI, PHONES_PROJECTION, null, null, "sort_key");

        if (cursor.moveToFirst()) {
            do {
                String contactId = cursor.getString(0);
                String name = cursor.getString(1);
                String number = cursor.getString(3);

                // Rows with no name or number are skipped; continue inside do-while still runs the
                // moveToNext condition, so the loop carries on.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
                    continue;
                }
                // The group letter comes from the provider's sort_key column, not from the display
                // name.
                String sortKey = getSortLetter(cursor.getString(2));

                ContactItem item = new ContactItem();
                item.setName(name);
                item.setSortLetter(sortKey);
                item.setPhone(normalizePhone(number));
                contactList.add(item);
            } while (cursor.moveToNext());
        }
        // Hands the cursor to the activity, which deactivates and closes it as part of its own
        // lifecycle.
        activity.startManagingCursor(cursor);
    }

    /**
     * Draws the checked or normal checkbox image to the left of the select-all text, depending on
     * allSelected.
     */
    private void updateSelectAllIcon() {
        Drawable normalImg = getResources().getDrawable(R.mipmap.ic_checkbox_normal);
        Drawable img = allSelected ? getResources().getDrawable(R.mipmap.ic_checkbox_checked) : normalImg;
        selectAllView.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
    }

    /**
     * Must run after setContentView. It wires the activity as listener for select-all, import,
     * side-bar touches and row taps forwarded by the adapter.
     */
    public void initView() {
        searchLayout=  findViewById(R.id.search_layout);
        backButton=(ImageView) findViewById(R.id.iv_back);
        importButton = (TextView) findViewById(R.id.tv_importContacts);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        sideBarTipsView = (QuickSideBarTipsView) findViewById(R.id.quickSideBarTipsView);
        sideBarView = (QuickSideBarView) findViewById(R.id.quickSideBarView);
        selectAllView = (TextView) findViewById(R.id.select_all);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        updateSelectAllIcon();
        selectAllView.setOnClickListener(this);
        sideBarView.setOnQuickSideBarTouchListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        contactsAdapter = new ContactsAdapter();
        recyclerView.setAdapter(contactsAdapter);

        contactsAdapter.clickListener = this;
        // Every edit refilters the full list and rebuilds the side-bar letters from the trimmed
        // search text.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                refreshIndex(searchEdit.getText().toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        if (singleSelectMode) {
            selectAllView.setVisibility(View.GONE);
        } else {
            selectAllView.setVisibility(View.VISIBLE);
        }

        importButton.setOnClickListener(this);

        //返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImportContactsActivity.this.finish();
            }
        });
    }

    /**
     * Only rows in the adapter's current filtered list are counted, so checked contacts hidden by
     * the search are not returned.
     */
    public ArrayList<ContactsEntity> loadContact() {
        ArrayList<ContactsEntity> selectedContactsList = new ArrayList<>();
        int len  = contactsAdapter.getItemCount();
        for(int i=0; i<len; i++) {
            ContactItem item = (ContactItem) contactsAdapter.getItem(i);
            if (item.isChecked()) {
                ContactsEntity e = new ContactsEntity(item.getName(), item.getPhone());
                selectedContactsList.add(e);
            }
        }
        return selectedContactsList;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_importContacts:
            {
                // With nothing selected, a prompt is shown and the activity stays open; otherwise
                // the list goes back under the key "list" with RESULT_OK.
                final ArrayList<ContactsEntity> list = loadContact();
                if (list.size() == 0) {
                    showResultInfo("请选择要导入的联系人");
                    return;
                }
                showResultInfo("选择了联系人：" + list.size());
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("list", list);
                setResult(RESULT_OK, intent);
                finish();
                Log.e("ImportContacts", "导入成功!");
                break;
            }
            // Select all
            case R.id.select_all:
                allSelected = !allSelected;
                setAllChecked(allSelected);
                contactsAdapter.notifyDataSetChanged();
                updateSelectAllIcon();
                break;
            default:
                // Reached for row taps forwarded by the adapter after its toggle. A non-null
                // unchecked item means the tap just unchecked it, so select-all turns off. Checked
                // flags on rows hidden by the filter are also cleared.
                final ContactItem item = (ContactItem) view.getTag();
                if (item != null && !item.isChecked()) {
                    allSelected = false;
                    updateSelectAllIcon();
                    clearUncheckedItems();
                }
                break;
        }
    }

    private void filterByKeyword() {
        String keyword = searchEdit.getText().toString().trim();
        refreshIndex(keyword);
    }

    /**
     * Runs the first filter-and-load on the main thread one second (1000 ms) after permission is
     * confirmed.
     */
    private void scheduleLoad() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                filterByKeyword();
            }
        }, 1000);
    }

    /**
     * Clears the checked flag on every contactList item that is not in the adapter's current list,
     * using the list's contains check.
     */
    private void clearUncheckedItems() {
        List<DataBaseItem> list = contactsAdapter.getItems();
        for(ContactItem item : contactList) {
            if (!list.contains(item)) {
                item.setChecked(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of the contact list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_import_contacts);
        activity = this;
        showStatusBar(true);
        //是否显示标题栏，android自带的标题栏
        showActionBar(false);
        // pinyinUtil is set after initView; this works because refreshIndex only runs on text
        // changes or the delayed load.
        initView();
        dataManager = ApiManager.getInstance().getNetworkProvider();
        pinyinUtil = PinyinUtil.getInstance();
        permissionHelper = new PermissionHelper(activity);
        // permissionHelper must exist before this call, which may start loading.
        requestContactsIfPermitted();
    }

    /**
     * Strips spaces and dashes, so "138-0013 8000" becomes "13800138000"; an input that
     * DensityUtils2.isEmpty reports empty gives "".
     */
    private String normalizePhone(String n) {
        if (DensityUtils2.isEmpty(n))
            return "";
        return n.replace(" ", "").replace("-", "");
    }

    /**
     * 刷新 Adapter
     */

    private void refreshIndex(String keyword) {
        // Builds the side-bar letters in list order, each recorded once with its first position.
        // For example, rows with letters A, A, B, # give A→0, B→2, #→3 and the letters [A, B, #].
        List<ContactItem> list = filterContacts(keyword);
        contactsAdapter.setItems(list);
        ArrayList<String> letters = new ArrayList<>();
        letterIndex.clear();
        int i = 0;
        for (ContactItem item : list) {
            String c = item.getSortLetter();
            if (!letterIndex.containsKey(c)) {
                letterIndex.put(c, i);
                letters.add(c);
            }
            i++;
        }
        sideBarView.setLetters(letters);
        Rect sideBarRect = new Rect();
        sideBarView.getGlobalVisibleRect(sideBarRect);
        Log.i("Contacts", sideBarRect.toString());
    }

    /**
     * The tip always shows the touched letter, but the list scrolls only when that letter exists
     * in the current filtered list.
     */
    @Override
    public void onLetterChanged(String letter, int position, float y) {
        sideBarTipsView.setText(letter, position, y);
        if (letterIndex.containsKey(letter)) {
            int pos = letterIndex.get(letter);
            recyclerView.scrollToPosition(pos);
        }
    }

    @Override
    public void onLetterTouching(boolean touching) {
        sideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Code 1 matches the request made in requestContactsIfPermitted; a denial shows a
                // message and closes the screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    scheduleLoad();
                } else {
                    showResultInfo(R.string.read_permission_failed);
                    finish();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (contactList.size()>0) {
        }
    }

    /**
     * Builds a title bar with a back icon on the left; a tap on left position 0 closes the
     * activity.
     */
    public void setActionBarPanel() {
        TitleBar titleBar = new TitleBar(this, TitleBarSide.LEFT);
        new TitleBar(this, TitleBarSide.RIGHT);
        titleBar.setLeftIcon(getResources().getDrawable(R.mipmap.icon_back), null);
        titleBar.setSideVisible(0, true);
        setActionBarPanel(titleBar, null, new TitleBar.TitleBarListener() {
            @Override
            public void onItemClick(TitleBarSide side, TitleBar titleBar, View view, int position) {
                if (side == TitleBarSide.LEFT && position == 0) {
                    activity.finish();
                }
            }
        });
    }
}
