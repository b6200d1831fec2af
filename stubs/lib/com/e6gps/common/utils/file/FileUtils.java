// Stand-in for FileUtils of the maker's com.e6gps.common library (not served).
package com.e6gps.common.utils.file;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /** The app's cache directory, on external storage when there is one. */
    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /** The part of a URL or path after its last "/". */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
