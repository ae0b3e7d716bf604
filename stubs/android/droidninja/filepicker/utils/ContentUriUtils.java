/*
 * Stand-in for droidninja's FilePicker ContentUriUtils (com.droidninja:filepicker), which no
 * registry here serves: getFilePath copies the content behind a Uri into a file in the app's cache
 * and returns that file's path, so the app can upload it as a file.
 */
package droidninja.filepicker.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;

public final class ContentUriUtils {

    public static final ContentUriUtils INSTANCE = new ContentUriUtils();

    private ContentUriUtils() {
    }

    public String getFilePath(Context context, Uri uri) throws URISyntaxException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = copyToCache(context, uri, "file_");
        if (path == null) {
            throw new URISyntaxException(uri.toString(), "content cannot be read");
        }
        return path;
    }

    /** Copies the content behind uri into a new cache file; null when it cannot be read. */
    public String copyToCache(Context context, Uri uri, String prefix) {
        String name = uri.getLastPathSegment() == null ? "content" : new File(uri.getLastPathSegment()).getName();
        File file = new File(context.getCacheDir(), prefix + System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
