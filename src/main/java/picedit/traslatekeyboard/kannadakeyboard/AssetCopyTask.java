/*
 * Copies bundled sticker and GIF assets into storage directories on a background thread, then
 * records that the first run is done. copyAllAssets handles four asset folders (Stickers,
 * stickersthumb, imagegif, imagegifthumb) in turn: it lists each folder, creates the matching
 * StickerManager directory and copies the files. It stores the extension-less names of the two
 * thumbnail folders as JSON in the theme preferences. Finally it unzips the copied sticker and GIF
 * files in place and deletes them. onPostExecute clears the "firstrun" flag, and AsyncTask skips
 * onPostExecute after cancel, so any copy or I/O error that cancels the task leaves the flag
 * unchanged.
 */
package picedit.traslatekeyboard.kannadakeyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AssetCopyTask extends AsyncTask {
    Context context;
    String[] fileNames;
    SharedPreferences preferences;

    public AssetCopyTask(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(StickerManager.themePrefsName, Context.MODE_PRIVATE);
    }

    /**
     * Writes each archive entry under targetDirectory, resolving the entry name against it and
     * creating parent directories as needed; a directory entry only creates its directory. Throws
     * FileNotFoundException when a directory can neither be found nor created, and closes the zip
     * stream in every case.
     */
    public static void unzip(File zipFile, File targetDirectory) throws IOException {
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            byte[] buffer = new byte[8192];
            while (true) {
                ZipEntry ze = zis.getNextEntry();
                if (ze == null) {
                    break;
                }
                File file = new File(targetDirectory, ze.getName());
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (dir.isDirectory() || dir.mkdirs()) {
                    if (!ze.isDirectory()) {
                        // A file with the same name is overwritten, and the inner finally closes
                        // the output even when a read or write throws.
                        FileOutputStream fout = new FileOutputStream(file);
                        try {
                            while (true) {
                                int count = zis.read(buffer);
                                if (count == -1) {
                                    break;
                                }
                                fout.write(buffer, 0, count);
                            }
                        } finally {
                            fout.close();
                        }
                    } else {
                        continue;
                    }
                } else {
                    throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                }
            }
        } finally {
            zis.close();
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1, and leaves closing both streams to the caller.
     */
    private void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int read = in.read(buffer);
            if (read == -1) {
                return;
            }
            out.write(buffer, 0, read);
        }
    }

    /**
     * Each file is copied on its own, so one failure cancels the task but the loop still tries the
     * remaining names.
     */
    private void copyAssets(String[] fileNames, String directory, String dirInAsset) {
        AssetManager assetManager = this.context.getAssets();
        for (String filename : fileNames) {
            try (InputStream in = assetManager.open(dirInAsset + "/" + filename);
                 OutputStream out = new FileOutputStream(directory + "/" + filename)) {
                copyStream(in, out);
                out.flush();
            } catch (Exception e) {
                Log.e("tag", e.getMessage());
                cancel(false); // no post-execute: the first run stays pending
            }
        }
    }

    private String[] listAssets(String directory) throws IOException {
        return this.context.getAssets().list(directory);
    }

    /**
     * The name lists saved to preferences come from the thumbnail folders, not from the full-size
     * folders.
     */
    protected Void copyAllAssets(Void... params) {
        try {
            this.fileNames = listAssets("Stickers");
            File stickerDir = new File(StickerManager.stickerDir);
            if (!stickerDir.exists()) {
                stickerDir.mkdirs();
            }
            copyAssets(this.fileNames, StickerManager.stickerDir, "Stickers");
            this.fileNames = listAssets("stickersthumb");
            saveStickerNames(this.fileNames);
            File stickerThumbDir = new File(StickerManager.thumbDir);
            if (!stickerThumbDir.exists()) {
                stickerThumbDir.mkdirs();
            }
            copyAssets(this.fileNames, StickerManager.thumbDir, "stickersthumb");
            this.fileNames = listAssets("imagegif");
            File gifDir = new File(StickerManager.gifDir);
            if (!gifDir.exists()) {
                gifDir.mkdirs();
            }
            copyAssets(this.fileNames, StickerManager.gifDir, "imagegif");
            this.fileNames = listAssets("imagegifthumb");
            saveGifNames(this.fileNames);
            File gifThumbDir = new File(StickerManager.gifThumbDir);
            if (!gifThumbDir.exists()) {
                gifThumbDir.mkdirs();
            }
            copyAssets(this.fileNames, StickerManager.gifThumbDir, "imagegifthumb");
            // Must run after the copies above, because it processes the files that were just
            // copied into the sticker and GIF directories.
            unzipStickers();
        } catch (IOException e) {
            e.printStackTrace();
            cancel(false);
        }
        return null;
    }

    // Extracts the copied archives in place and deletes the archives
    public void unzipStickers() throws IOException {
        // The file list is taken before extraction, so files extracted into the same folder are
        // not processed again by this loop; directories are skipped.
        for (File file : new File(StickerManager.stickerDir).listFiles()) {
            if (!file.isDirectory()) {
                unzip(file, new File(StickerManager.stickerDir));
                file.delete();
            }
        }
        for (File file : new File(StickerManager.gifDir).listFiles()) {
            if (!file.isDirectory()) {
                unzip(file, new File(StickerManager.gifDir));
                file.delete();
            }
        }
    }

    /**
     * Reached only through onPostExecute; commit writes the flag synchronously.
     */
    protected void markFirstRunDone(Void result) {
        super.onPostExecute(result);
        this.preferences.edit().putBoolean("firstrun", false).commit();
    }

    /**
     * Each name is cut at its first dot, so "heart.png" becomes "heart" and "a.b.png" becomes "a";
     * a name with no dot makes indexOf return -1 and substring throws
     * StringIndexOutOfBoundsException. The result is stored as a JSON array under "stknm".
     */
    public void saveStickerNames(String[] names) {
        String[] trimmedNames = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            trimmedNames[i] = names[i].substring(0, names[i].indexOf("."));
        }
        String json = new com.google.gson.Gson().toJson(trimmedNames);
        this.preferences.edit().putString("stknm", json).commit();
    }

    /**
     * Trims names the same way as saveStickerNames but stores the JSON array under "gifnm".
     */
    public void saveGifNames(String[] names) {
        String[] trimmedNames = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            trimmedNames[i] = names[i].substring(0, names[i].indexOf("."));
        }
        String json = new com.google.gson.Gson().toJson(trimmedNames);
        this.preferences.edit().putString("gifnm", json).commit();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return copyAllAssets();
    }

    @Override
    protected void onPostExecute(Object result) {
        markFirstRunDone((Void) result);
    }
}
