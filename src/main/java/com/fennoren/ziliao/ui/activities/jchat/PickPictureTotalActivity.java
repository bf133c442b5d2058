/*
 * Reads every image path from the media store once in initView, groups the paths by the name of
 * their parent folder and lists the groups. The folder map and the parallel name list are filled
 * together, so row i of the adapter, the click handler and the map all refer to the same folder.
 * Choosing a row starts the picker for that folder's paths. Only a reply with code 11 is passed
 * on, after which this screen closes.
 */
package com.fennoren.ziliao.ui.activities.jchat;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.glide.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择相册: the picture folders of the device, newest pictures first. A folder opens
 * PickPictureActivity with its pictures and the "max_select" limit of the caller; the pictures
 * picked there come back to the caller as "picpaths" with result code 8.
 */
public class PickPictureTotalActivity extends BaseActivity {

    private static final int REQUEST_PICK = 10;

    /**
     * Insertion order is the order in which folders are first met in the newest-first query, so
     * the folder with the latest picture comes first.
     */
    private final Map<String, ArrayList<String>> folders = new LinkedHashMap<>();
    private final List<String> folderNames = new ArrayList<>();
    private int maxSelect;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_pick_picture_total);
    }

    @Override
    protected void initView() {
        // Defaults to 1 when the caller sets no limit.
        maxSelect = getIntent().getIntExtra("max_select", 1);
        ((TextView) findViewById(R.id.txt_titlebar_title)).setText(getString(R.string.sel_pic));
        findViewById(R.id.titlebar_imgBtn_back).setOnClickListener(v -> finish());
        loadFolders();
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(new FolderAdapter());
        listView.setOnItemClickListener((parent, view, position, id) -> openFolder(folderNames.get(position)));
    }

    private void loadFolders() {
        String[] projection = {MediaStore.Images.Media.DATA};
        // The cursor is closed by try-with-resources, and ordering by DATE_MODIFIED descending
        // makes each folder's list newest first.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                File parent = new File(path).getParentFile();
                // Folders are keyed by name alone, so two directories with the same name anywhere
                // on storage share one entry; a path with no parent goes under the empty name.
                String name = parent != null ? parent.getName() : "";
                ArrayList<String> paths = folders.get(name);
                // A new folder is added to both collections at once, so every listed folder has at
                // least one path.
                if (paths == null) {
                    paths = new ArrayList<>();
                    folders.put(name, paths);
                    folderNames.add(name);
                }
                paths.add(path);
            }
        }
    }

    private void openFolder(String name) {
        Intent intent = new Intent(this, PickPictureActivity.class);
        intent.putStringArrayListExtra("data", folders.get(name));
        intent.putExtra("max_select", maxSelect);
        startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * PickPictureActivity answers 11 with the picked pictures.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code leaves this screen open.
        if (requestCode == REQUEST_PICK && resultCode == 11 && data != null) {
            // The picked paths are forwarded under the same key; if the reply has none, the extra
            // holds null.
            setResult(8, new Intent().putStringArrayListExtra("picpaths", data.getStringArrayListExtra("picpaths")));
            finish();
        }
    }

    private class FolderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return folderNames.size();
        }

        @Override
        public Object getItem(int position) {
            return folderNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused through convertView, so every field is set again for each position.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(mContext).inflate(R.layout.item_pick_picture_folder, parent, false);
            String name = folderNames.get(position);
            List<String> paths = folders.get(name);
            ((TextView) view.findViewById(R.id.txt_folder_name)).setText(name);
            ((TextView) view.findViewById(R.id.txt_folder_count)).setText(String.valueOf(paths.size()));
            // The cover is the first, and so the newest, path of the folder; the list is never
            // empty, as loadFolders creates it with a path.
            ImageLoader.with((ImageView) view.findViewById(R.id.img_folder_cover)).load(paths.get(0));
            return view;
        }
    }
}
