/* Stand-in for ImagePicker (com.lzy.imagepicker), which is not served: only the members this app
   calls. Shows the device's images in a grid; a tap returns that image with result code 1004 and
   the extra "extra_result_items" (ArrayList<ImageItem>). */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap returns that one image at once. The library's ImageGridActivity is in multi-select mode by
 * default, so it lets several images be checked and returns them from a confirm button. It also
 * fills more ImageItem fields than path.
 */
public class ImageGridActivity extends Activity {

    private static final int RESULT_CODE_ITEMS = 1004;
    private static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> paths = queryImagePaths();
        final int cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<String>(this, 0, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(ImageGridActivity.this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new GridView.LayoutParams(cellSize, cellSize));
                }
                Glide.with(ImageGridActivity.this).load(getItem(position)).into(imageView);
                return imageView;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = new ImageItem();
                item.path = paths.get(position);
                ArrayList<ImageItem> items = new ArrayList<>();
                items.add(item);
                Intent data = new Intent();
                data.putExtra(EXTRA_RESULT_ITEMS, items);
                setResult(RESULT_CODE_ITEMS, data);
                finish();
            }
        });
        setContentView(grid);
    }

    /** File paths of the images in shared storage, newest first. */
    private List<String> queryImagePaths() {
        List<String> paths = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return paths;
        }
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        cursor.close();
        return paths;
    }
}
