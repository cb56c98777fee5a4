/*
 * Checks the contact import screen against a fake contacts provider. The provider is registered
 * under the contacts authority and returns four fixed rows to any query. Before each test the
 * screen opens with `READ_CONTACTS` granted, and the clock is run long enough for the list to
 * load. The tests then filter, check and import rows, and read the list the screen hands back as
 * its result.
 */
package com.galravel.insurance.module.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.galravel.insurance.HostApplication;
import com.galravel.insurance.module.customer.bean.ContactsEntity;
import com.gmfs.xs.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

/** The phone's contacts, searched by pinyin, checked and handed back to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ImportContactsActivityTest {

    /** The phone's contacts provider: one row per number, in sort_key order, as the activity asks. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Selection and sort order are ignored. Values are placed by position, so the screen
            // must ask for exactly four columns in this order.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"3", "Amy", "Amy", "+86 10 1234"});
            c.addRow(new Object[]{"2", "李四", "李四", "139-0000-0000"});
            // This row has an empty number; the screen leaves it out, so three of the four rows
            // are shown.
            c.addRow(new Object[]{"4", "无号码", "无号码", ""});
            // The spaces and hyphen are stripped on import, giving 13800138000.
            c.addRow(new Object[]{"1", "张三", "张三", "138 0013-8000"});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private ImportContactsActivity activity;
    private RecyclerView list;

    @Before
    public void openWithContacts() {
        // Registered before the activity is built, so its first query reaches this provider.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity = Robolectric.buildActivity(ImportContactsActivity.class).setup().get();
        // One second of main-looper time lets the contact load finish and reach the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list = activity.findViewById(R.id.recyclerView);
    }

    /**
     * The RecyclerView creates no child views until it is measured and laid out, so
     * `getChildAt(0)` would be null without this.
     */
    private void layout() {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
    }

    @Test
    public void checkedContactFoundByPinyinIsImported() {
        // Rows without a number are left out.
        assertEquals(3, list.getAdapter().getItemCount());

        // A capital first letter, as keyboards type it, still matches the pinyin.
        ((EditText) activity.findViewById(R.id.search_edit)).setText("Zhang");
        assertEquals(1, list.getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.search_edit)).setText("zhang");
        assertEquals(1, list.getAdapter().getItemCount());
        layout();
        // Clicking the only filtered row checks it.
        list.getChildAt(0).performClick();
        activity.findViewById(R.id.tv_importContacts).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<ContactsEntity> picked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("list");
        // Spaces and hyphens are taken out of the number.
        assertEquals("[{\"name\":\"张三\",\"phone\":\"13800138000\"}]", new Gson().toJson(picked));
    }

    @Test
    public void selectAllThenNothingCheckedKeepsTheScreenOpen() {
        // Select-all pressed twice leaves nothing checked. Importing then neither finishes nor
        // sets a result.
        activity.findViewById(R.id.select_all).performClick();
        activity.findViewById(R.id.select_all).performClick();
        activity.findViewById(R.id.tv_importContacts).performClick();
        assertFalse(activity.isFinishing());

        // A third press checks every shown row, including those with a number; the empty-number
        // row is not in the list.
        activity.findViewById(R.id.select_all).performClick();
        activity.findViewById(R.id.tv_importContacts).performClick();
        ArrayList<ContactsEntity> picked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("list");
        assertEquals(3, picked.size());
    }
}
