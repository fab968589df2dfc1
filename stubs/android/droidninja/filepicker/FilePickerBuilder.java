// Stand-in for the droidninja file picker (not served): opens FilePickerActivity for media (result
// extra "SELECTED_PHOTOS", caller's request code) or for files of the given extensions (extra
// "SELECTED_DOCS", request code 234).
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import droidninja.filepicker.models.sort.SortingTypes;
import droidninja.filepicker.utils.Orientation;

import java.util.ArrayList;

public class FilePickerBuilder {

    public static final int REQUEST_DOC = 234;

    private final Intent intent = new Intent();
    private boolean video;
    private boolean image = true;
    private final ArrayList<String> mimeTypes = new ArrayList<>();

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        intent.putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount);
        return this;
    }

    /**
     * Ignored here; the library preselects these paths in the picker.
     */
    public FilePickerBuilder setSelectedFiles(ArrayList<String> selected) {
        return this;
    }

    public FilePickerBuilder setActivityTitle(String title) {
        intent.putExtra(FilePickerActivity.EXTRA_TITLE, title);
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        intent.putExtra(FilePickerActivity.EXTRA_THEME, theme);
        return this;
    }

    public FilePickerBuilder enableVideoPicker(boolean enable) {
        video = enable;
        return this;
    }

    public FilePickerBuilder enableImagePicker(boolean enable) {
        image = enable;
        return this;
    }

    /**
     * Ignored here, as are enableSelectAll, sortDocumentsBy and withOrientation; the library
     * honours all four.
     */
    public FilePickerBuilder showFolderView(boolean show) {
        return this;
    }

    public FilePickerBuilder enableSelectAll(boolean enable) {
        return this;
    }

    public FilePickerBuilder enableDocSupport(boolean enable) {
        if (enable) {
            mimeTypes.add("application/*");
        }
        return this;
    }

    /**
     * The title is dropped and extensions Android cannot map to a MIME type are skipped, whereas
     * the library shows a tab with that title.
     */
    public FilePickerBuilder addFileSupport(String title, String[] extensions) {
        for (String ext : extensions) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.replace(".", ""));
            if (mime != null) {
                mimeTypes.add(mime);
            }
        }
        return this;
    }

    public FilePickerBuilder sortDocumentsBy(SortingTypes type) {
        return this;
    }

    public FilePickerBuilder withOrientation(Orientation orientation) {
        return this;
    }

    public void pickPhoto(Activity activity, int requestCode) {
        ArrayList<String> media = new ArrayList<>();
        if (image) {
            media.add("image/*");
        }
        if (video) {
            media.add("video/*");
        }
        start(activity, media, FilePickerActivity.KEY_SELECTED_MEDIA, requestCode);
    }

    public void pickFile(Activity activity) {
        start(activity, mimeTypes, FilePickerActivity.KEY_SELECTED_DOCS, REQUEST_DOC);
    }

    private void start(Activity activity, ArrayList<String> types, String resultKey, int requestCode) {
        intent.setClass(activity, FilePickerActivity.class);
        intent.putStringArrayListExtra(FilePickerActivity.EXTRA_MIME_TYPES, types);
        intent.putExtra(FilePickerActivity.EXTRA_RESULT_KEY, resultKey);
        activity.startActivityForResult(intent, requestCode);
    }
}
