package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ImagePicker's gallery grid (the library is not served): lists the device's images from
 * MediaStore, newest first, with a camera cell first when ImagePicker.isShowCamera(). Single mode
 * returns the tapped image; multi mode toggles up to the selection limit and returns them on "完成".
 * The result is RESULT_OK with an ArrayList of ImageItem under ImagePicker.EXTRA_RESULT_ITEMS.
 */
public class ImageGridActivity extends Activity {
    private static final int REQUEST_CAMERA = 1001;

    private final ImagePicker picker = ImagePicker.getInstance();
    private final List<String> paths = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private TextView doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadImages();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.DKGRAY);
        bar.addView(barText("取消", v -> finish()));
        TextView title = barText("图片", null);
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        title.setGravity(Gravity.CENTER);
        doneButton = barText("", v -> returnResult());
        bar.addView(doneButton);
        doneButton.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
        root.addView(bar);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new GridAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> onCellClick(position, parent));
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        updateDone();
    }

    private TextView barText(String text, View.OnClickListener listener) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 24, 24, 24);
        view.setOnClickListener(listener);
        return view;
    }

    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        } catch (SecurityException e) {
            // 没有读取权限：空列表
        }
    }

    private int cameraCells() {
        return picker.isShowCamera() ? 1 : 0;
    }

    private void onCellClick(int position, android.widget.AdapterView<?> grid) {
        if (position < cameraCells()) {
            picker.takePicture(this, REQUEST_CAMERA);
            return;
        }
        ImageItem item = new ImageItem(paths.get(position - cameraCells()));
        if (!picker.isMultiMode()) {
            selected.add(item);
            returnResult();
            return;
        }
        int index = indexOf(item.path);
        if (index >= 0) {
            selected.remove(index);
        } else if (selected.size() < picker.getSelectLimit()) {
            selected.add(item);
        }
        updateDone();
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
    }

    private int indexOf(String path) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).path.equals(path)) {
                return i;
            }
        }
        return -1;
    }

    private void updateDone() {
        doneButton.setText("完成(" + selected.size() + "/" + picker.getSelectLimit() + ")");
        doneButton.setEnabled(!selected.isEmpty());
    }

    private void returnResult() {
        // The result code is RESULT_OK, whereas the library answers with its own
        // ImagePicker.RESULT_CODE_ITEMS, so callers that check that code will not match this stub.
        setResult(RESULT_OK, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, selected));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && picker.getTakeImageFile() != null) {
            // The photo is added to whatever is already selected, while the library clears the
            // selection first and returns only the new photo.
            selected.add(new ImageItem(picker.getTakeImageFile().getAbsolutePath()));
            returnResult();
        }
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size() + cameraCells();
        }

        @Override
        public Object getItem(int position) {
            return position < cameraCells() ? null : paths.get(position - cameraCells());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = parent.getWidth() / 3;
            if (position < cameraCells()) {
                TextView camera = new TextView(parent.getContext());
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.GRAY);
                camera.setLayoutParams(new AbsListView.LayoutParams(-1, size));
                return camera;
            }
            String path = (String) getItem(position);
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new AbsListView.LayoutParams(-1, size));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            // The cell is decoded directly with BitmapFactory, whereas the library draws cells
            // through the image loader that the app registers on ImagePicker.
            image.setImageBitmap(BitmapFactory.decodeFile(path, options));
            image.setAlpha(indexOf(path) >= 0 ? 0.5f : 1f);
            return image;
        }
    }
}
