// Stand-in for the droidninja file picker (not served): lets the system's document picker choose the
// files, copies each into the app's cache, and returns their paths under the result key.
package droidninja.filepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.database.Cursor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FilePickerActivity extends Activity {

    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_TITLE = "TITLE";
    static final String EXTRA_THEME = "THEME";
    static final String EXTRA_MIME_TYPES = "MIME_TYPES";
    static final String EXTRA_RESULT_KEY = "RESULT_KEY";
    static final String KEY_SELECTED_MEDIA = "SELECTED_PHOTOS";
    static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        if (savedInstanceState == null) {
            ArrayList<String> types = getIntent().getStringArrayListExtra(EXTRA_MIME_TYPES);
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
            pick.setType(types != null && types.size() == 1 ? types.get(0) : "*/*");
            if (types != null && types.size() > 1) {
                pick.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
            }
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1) > 1);
            // This hands the choice to the system document picker, unlike droidninja, which shows
            // its own media and document lists.
            startActivityForResult(pick, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            int max = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && paths.size() < max; i++) {
                    copy(clip.getItemAt(i).getUri(), paths);
                }
            } else if (data.getData() != null) {
                copy(data.getData(), paths);
            }
        }
        setResult(paths.isEmpty() ? RESULT_CANCELED : RESULT_OK,
                new Intent().putStringArrayListExtra(getIntent().getStringExtra(EXTRA_RESULT_KEY), paths));
        finish();
    }

    private void copy(Uri uri, ArrayList<String> paths) {
        File dir = new File(getCacheDir(), "picked");
        dir.mkdirs();
        // The returned paths point at copies in the cache, unlike droidninja, which returns the
        // chosen files' own paths.
        File file = new File(dir, displayName(uri));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            paths.add(file.getAbsolutePath());
        } catch (IOException | NullPointerException e) {
            file.delete();
        }
    }

    private String displayName(Uri uri) {
        try (Cursor c = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) {
                return c.getString(0);
            }
        }
        return String.valueOf(uri.getLastPathSegment()).replace('/', '_');
    }
}
