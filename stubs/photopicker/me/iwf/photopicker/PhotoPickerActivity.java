/*
 * Part of the replacement of the unserved photo picker library (see PhotoPicker). A plain screen
 * built in code: it lists the image files in the app's Pictures folder
 * (getExternalFilesDir(DIRECTORY_PICTURES)) and in getFilesDir()/photos, newest first. A tap on a
 * file returns it; one photo per pick, which fits any photo count of 1 or more. With showCamera a
 * first row takes a photo with the camera app (its thumbnail is saved to getFilesDir()/photos and
 * returned); showGif keeps .gif files in the list; previewEnabled shows a thumbnail on each row.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoPickerActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;
    /** Stands for the camera row in the list. */
    private static final File CAMERA_ROW = new File("");

    private boolean preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EXTRA_MAX_COUNT is never read here, so every pick returns a single path; the library's
        // picker lets the user select up to that many photos and returns them together.
        boolean showCamera = getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, false);
        boolean showGif = getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false);
        preview = getIntent().getBooleanExtra(PhotoPicker.EXTRA_PREVIEW_ENABLED, false);

        final List<File> rows = new ArrayList<>();
        if (showCamera) rows.add(CAMERA_ROW);
        rows.addAll(findPhotos(showGif));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Select a photo");
        title.setTextSize(18);
        title.setPadding(dp(16), dp(16), dp(16), dp(16));
        root.addView(title);
        TextView empty = new TextView(this);
        empty.setText("No photos found");
        empty.setPadding(dp(16), dp(16), dp(16), dp(16));
        ListView list = new ListView(this);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(empty);
        list.setEmptyView(empty);
        list.setAdapter(new ArrayAdapter<File>(this, 0, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(getItem(position));
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            File file = rows.get(position);
            if (file == CAMERA_ROW) {
                takePhoto();
            } else {
                finishWith(file);
            }
        });
        setContentView(root);
    }

    private List<File> findPhotos(boolean showGif) {
        List<File> photos = new ArrayList<>();
        // The library's picker lists the device's images from MediaStore; this one only scans
        // these two app folders, so photos elsewhere on the device never appear.
        File[] dirs = {getExternalFilesDir(Environment.DIRECTORY_PICTURES), new File(getFilesDir(), "photos")};
        for (File dir : dirs) {
            File[] files = dir == null ? null : dir.listFiles();
            if (files == null) continue;
            for (File f : files) {
                String name = f.getName().toLowerCase();
                boolean image = name.matches(".*\\.(jpe?g|png|webp|bmp)") || (showGif && name.endsWith(".gif"));
                if (f.isFile() && image) photos.add(f);
            }
        }
        Collections.sort(photos, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return photos;
    }

    private View row(File file) {
        LinearLayout row = new LinearLayout(this);
        row.setPadding(dp(16), dp(8), dp(16), dp(8));
        row.setMinimumHeight(dp(48));
        TextView name = new TextView(this);
        name.setTextSize(16);
        name.setText(file == CAMERA_ROW ? "Take a photo" : file.getName());
        if (preview && file != CAMERA_ROW) {
            ImageView thumb = new ImageView(this);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumb.setImageBitmap(thumbnail(file, dp(64)));
            row.addView(thumb, new LinearLayout.LayoutParams(dp(64), dp(64)));
            name.setPadding(dp(12), 0, 0, 0);
        }
        row.addView(name);
        return row;
    }

    private static Bitmap thumbnail(File file, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / size);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private void takePhoto() {
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No camera app", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) return;
        Object bitmap = data.getExtras().get("data");
        if (!(bitmap instanceof Bitmap)) return;
        File dir = new File(getFilesDir(), "photos");
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            ((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "Photo not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        finishWith(file);
    }

    private void finishWith(File file) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths));
        finish();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
