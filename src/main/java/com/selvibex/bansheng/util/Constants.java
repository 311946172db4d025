/*
 * Holds the app's storage folder paths, all under one bansheng/ folder on external storage, and
 * creates them when the class first loads.
 */
package com.selvibex.bansheng.util;

import android.os.Environment;

import java.io.File;

/** Folders the app keeps its files in. */
public class Constants {
    private static final String ROOT = Environment.getExternalStorageDirectory().getPath() + "/bansheng/";
    public static final String IMAGE_PATH = ROOT + "image/";
    public static final String CAMERA_PATH = ROOT + "camera/";
    public static final String AUDIO_PATH = ROOT + "audio/";
    public static final String FILE_PATH = ROOT + "file/";

    static {
        // The result of mkdirs is not checked, so a folder that cannot be made fails silently.
        for (String path : new String[]{IMAGE_PATH, CAMERA_PATH, AUDIO_PATH, FILE_PATH}) new File(path).mkdirs();
    }
}
