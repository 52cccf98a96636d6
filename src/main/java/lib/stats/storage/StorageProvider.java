package lib.stats.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Supplies StoragePath with the application context and the storage root. init may run before
 * the Application is attached (from attachBaseContext); root null means the external storage
 * directory.
 */
public class StorageProvider {
    private static Context context;
    private static String root;

    public static void init(Context context, String root) {
        StorageProvider.context = context;
        StorageProvider.root = root;
    }

    public Context getContext() {
        return context;
    }

    public String getRoot() {
        if (root != null) {
            return root;
        }
        File dir = Environment.getExternalStorageDirectory();
        return dir != null ? dir.getAbsolutePath() : "/sdcard";
    }
}
