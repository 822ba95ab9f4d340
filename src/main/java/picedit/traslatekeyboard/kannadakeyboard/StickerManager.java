package picedit.traslatekeyboard.kannadakeyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import picedit.emojiart.EmojiArtResources;

@SuppressLint("NewApi")
public class StickerManager {
    /**
     * Arrays.asList wraps the array and the ArrayList constructor copies it, so changes to
     * excludedAppList leave excludedApps as it is.
     */
    static String[] excludedApps = {"com.whatsapp", "com.facebook.orca", "com.snapchat.android", "com.google.android.talk",
            "jp.naver.line.android", "com.viber.voip", "com.skype.raider", "com.twitter.android", "com.bsb.hike"};
    public static ArrayList<String> excludedAppList = new ArrayList<String> (Arrays.asList(excludedApps));
    public static String themePrefsName = "THEME_PREFS" ;
    /**
     * The four directory fields stay null until initPaths runs. This class never assigns
     * selectedUri or packKind.
     */
    public static String stickerDir, thumbDir, selectedUri,gifDir, gifThumbDir, packKind;
    /**
     * Each load*Map call replaces its map with a new one, and both maps are null before their
     * first load.
     */
    public static HashMap<String,String[]> stickerMap, gifMap;
    public static String defaultCategory = "other";
    public static int counter = 0;
    /**
     * The caches are filled only by loadCategory, and only with categories that the matching map
     * lacks.
     */
    public static HashMap<String, String[]> stickerCache = new HashMap<>();
    public static HashMap<String, String[]> gifCache = new HashMap<>();
    /**
     * Every scan reassigns these arrays, so afterwards each one is the same array stored for the
     * last category put in a map or cache.
     */
    public static String[] stickerFiles;
    public static  String[] gifFiles;
    public static HashMap<String, String[]> emojiArtMap;
    /**
     * initPaths sets this to true on HONEYCOMB or later, and nothing resets it.
     */
    public static boolean useApply = false;

    public StickerManager() {

    }

    /**
     * The buffer is sized from available() and filled by one read call, then decoded with the
     * platform default charset. An IOException from open or read goes to the caller.
     */
    public static String readAsset(String assetName, Context ctx) throws IOException {
        InputStream is = ctx.getAssets().open(assetName);

        int size = is.available();

        byte[] buffer = new byte[size];

        is.read(buffer);

        is.close();

        return new String(buffer);
    }

    public static void loadStickerMap(){
        stickerMap = new HashMap<>();
        // A failure ends the scan silently and keeps the categories added so far. Examples are
        // stickerDir still null, or a missing folder that makes listFiles return null.
        try {
            File[] categories = new File(StickerManager.stickerDir).listFiles();
            for (int i = 0; i < categories.length; i++) {
                String category = categories[i].getName();
                if (!category.equals("thumb")) {
                    if (!stickerMap.containsKey(category)) {
                        String categoryPath = StickerManager.stickerDir + "/" + category;
                        // If this entry is a plain file and not a folder, listFiles returns null,
                        // and the length access below ends the whole scan through the catch.
                        File[] stickers = new File(categoryPath).listFiles();
                        StickerManager.stickerFiles = new String[stickers.length];
                        for (int j = 0; j < stickers.length; j++) StickerManager.stickerFiles[j] = "file://" + stickers[j];
                        stickerMap.put(category, StickerManager.stickerFiles);
                    }
                }
            }
        }catch (Exception ignored){}
    }

    /**
     * Reads each asset under "JsonEmojiArt" as a JSON object and collects the "artid" of every
     * element of its "artInfo" array into emojiArtMap.
     */
    public static void loadEmojiArt(Context ctx){
        AssetManager am = ctx.getAssets();

        String[] orders = null;
        JSONObject jobject;
        JSONArray jarray;

        // Get a list of emoji art files
        try
        {

            orders = am.list("JsonEmojiArt");
            emojiArtMap = new HashMap<>();
            // The inner catch handles only JSONException, so a bad file is skipped and the loop
            // goes on. An IOException from readAsset jumps to the outer catch, and the remaining
            // files are not loaded.
            for (String st:orders) {
                jobject = null;
                jarray = null;
                try {
                    jobject = new JSONObject(readAsset("JsonEmojiArt/" + st, ctx));
                    jarray = jobject.getJSONArray("artInfo");
                    String[] arr = new String[jarray.length()];
                    for (int i = 0; i < jarray.length(); i++) {
                        arr[i] = jarray.getJSONObject(i).getString("artid");
                    }
                    // The key is the file name up to its first dot, so "hearts.json" becomes
                    // "hearts".
                    emojiArtMap.put(st.substring(0, st.indexOf(".")), arr);
                }catch (JSONException jsonex){
                    jsonex.printStackTrace();
                }
            }

            // EmojiArtResources is built only after the asset listing worked and every file was
            // tried.
            new EmojiArtResources();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }


    }

    /**
     * ext_state is compared with Environment.MEDIA_MOUNTED. When it matches, the paths sit under
     * the external storage root. Otherwise the same "/android/data/<package>/..." suffix is placed
     * inside the app's internal files folder.
     */
    public static void initPaths(Context context, String ext_state, SharedPreferences emojiPref){
        if ( Environment.MEDIA_MOUNTED.equals(ext_state)) {
            stickerDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/data/" + context.getPackageName() + "/.Stickers";
            thumbDir =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/data/" + context.getPackageName() + "/.Stickers/thumb";
            gifDir =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/data/" + context.getPackageName() + "/.ImageGif";
            gifThumbDir =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/data/" + context.getPackageName() + "/.ImageGif/thumb";

        } else {
            stickerDir = context.getFilesDir().getAbsolutePath() + "/android/data/" + context.getPackageName() + "/.Stickers";
            thumbDir = context.getFilesDir().getAbsolutePath() + "/android/data/" + context.getPackageName() + "/.Stickers/thumb";
            gifDir =  context.getFilesDir().getAbsolutePath() + "/android/data/" + context.getPackageName() + "/.ImageGif";
            gifThumbDir =  context.getFilesDir().getAbsolutePath() + "/android/data/" + context.getPackageName() + "/.ImageGif/thumb";
        }

        // The four paths are saved under the keys zippath, thumbpath, gifpath and gifthumbpath.
        SharedPreferences.Editor editor = emojiPref.edit();
        editor.putString("zippath", stickerDir);
        editor.putString("thumbpath", thumbDir);
        editor.putString("gifpath", gifDir);
        editor.putString("gifthumbpath", gifThumbDir);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            useApply = true;
        }
        // apply writes in the background and returns at once, while commit writes before it
        // returns.
        if(useApply)
            editor.apply();
        else
            editor.commit();
    }

    /**
     * The format "sticker" picks the sticker folder, and any other value picks the GIF folder. The
     * matching map must already be loaded, and the category folder must exist, because this method
     * has no catch.
     */
    public static void loadCategory(String category, String format){
        if (!category.equals("thumb")) {
            String categoryPath;
            if(format.equals("sticker")) {
                // The check looks at the map and not the cache, so calling again for an unmapped
                // category lists it again and overwrites its cache entry.
                if (stickerMap.containsKey(category)) return;
                categoryPath = StickerManager.stickerDir + "/" + category;
                File[] stickers = new File(categoryPath).listFiles();

                StickerManager.stickerFiles = new String[stickers.length];
                for (int j = 0; j < stickers.length; j++) StickerManager.stickerFiles[j] = "file://" + stickers[j];
                stickerCache.put(category, StickerManager.stickerFiles);
            }else {
                if (gifMap.containsKey(category)) return;
                categoryPath = StickerManager.gifDir + "/" + category;
                File[] gifs = new File(categoryPath).listFiles();

                StickerManager.gifFiles = new String[gifs.length];
                for (int j = 0; j < gifs.length; j++) StickerManager.gifFiles[j] = "file://" + gifs[j];
                gifCache.put(category, StickerManager.gifFiles);
            }

        }
    }

    /**
     * Works like loadStickerMap but reads gifDir into gifMap, with the same silent stop on any
     * failure.
     */
    public static void loadGifMap(){
        gifMap = new HashMap<>();
        try {
            File[] categories = new File(StickerManager.gifDir).listFiles();
            for (int i = 0; i < categories.length; i++) {
                String category = categories[i].getName();
                if (!category.equals("thumb")) {
                    if (!gifMap.containsKey(category)) {
                        String categoryPath = StickerManager.gifDir + "/" + category;
                        File[] stickers = new File(categoryPath).listFiles();
                        StickerManager.gifFiles = new String[stickers.length];
                        for (int j = 0; j < stickers.length; j++) StickerManager.gifFiles[j] = "file://" + stickers[j];
                        gifMap.put(category, StickerManager.gifFiles);
                    }
                }
            }
        }catch (Exception ignored){}
    }
}
