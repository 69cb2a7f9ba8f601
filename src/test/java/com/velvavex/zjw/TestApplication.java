package com.velvavex.zjw;

/**
 * The device's part under Robolectric: an installed app has a folder for its native libraries, which Robolectric
 * leaves unset and Fresco's SoLoader reads. Everything else is the app's own MyApplication.
 */
public class TestApplication extends MyApplication {
    @Override
    public void onCreate() {
        // Set before super.onCreate() so everything the app starts there already finds the folder.
        getApplicationInfo().nativeLibraryDir = getDir("lib", MODE_PRIVATE).getAbsolutePath();
        super.onCreate();
    }
}
