package com.controller.storage;

import android.content.Context;

import java.io.File;

/**
 * Files of one kind, kept in a folder named after the kind inside the app's files folder.
 */
public class FileStore {

    public enum StorageType {
        /**
         * The constant's name is the folder name: config gives files/config.
         */
        config
    }

    private final File folder;

    public FileStore(Context context, StorageType type) {
        folder = new File(context.getFilesDir(), type.name());
        // Creates the folder when absent and leaves an existing one as it is.
        folder.mkdirs();
    }

    public File getFile(String name) {
        return new File(folder, name);
    }
}
