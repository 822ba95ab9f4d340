/*
 * Keeps one process-wide, ordered list of sticker strings and stores it in a private
 * SharedPreferences file as a single '~'-joined string, along with the index of the last selected
 * sticker page. getInstance creates the instance once, and its constructor loads the stored list
 * straight away. moveToFront changes only memory until save writes the list back, which
 * StickerPopup.dismiss calls.
 */
package picedit.dynamic_stickers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class RecentStickers extends ArrayList {

    private static RecentStickers instance;
    private static final Object lock = new Object();
    private Context context;

    private RecentStickers(Context context) {
        // Holds the application context so the static instance does not keep the caller's context
        // reachable.
        this.context = context.getApplicationContext();
        load();
    }

    /**
     * Double-checked lazy creation: only the first caller's context is used, and later contexts
     * are ignored.
     */
    public static RecentStickers getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new RecentStickers(context);
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return this.context.getSharedPreferences("emojstk", Context.MODE_PRIVATE);
    }

    private void load() {
        String s = this.prefs().getString("recent_stk", "");
        // StringTokenizer skips empty tokens, so an empty stored string gives an empty list and
        // "a~b" gives [a, b]. An entry that itself contained '~' would come back split.
        StringTokenizer tokenizer = new StringTokenizer(s, "~");
        while (tokenizer.hasMoreTokens()) {
            try {
                addSticker(new String(tokenizer.nextToken()));
            } catch (NumberFormatException e) {

            }
        }
    }

    public int getRecentPage() {
        return this.prefs().getInt("recent_pagestk", 0);
    }

    public void setRecentPage(int page) {
        this.prefs().edit().putInt("recent_pagestk", page).commit();
    }

    /**
     * Removes the first equal entry, then inserts at index 0: [a, b, c] with c gives [c, a, b]. A
     * value not yet present is simply prepended, and the list has no size limit.
     */
    public void moveToFront(String emoji) {
        if (contains(emoji)) {
            super.remove(emoji);
        }
        insertSticker(0, emoji);
    }

    public void insertSticker(int location, String emoji) {
        super.add(location, emoji);
    }

    @Override
    public void add(int location, Object object) {
        insertSticker(location, (String) object);
    }

    @Override
    public boolean add(Object object) {
        return addSticker((String) object);
    }

    public boolean addSticker(String emoji) {
        return super.add(emoji);
    }

    @Override
    public boolean remove(Object object) {
        return super.remove(object);
    }

    /**
     * Joins entries in list order, so [a, b] becomes "a~b" and an empty list becomes "". commit
     * writes synchronously.
     */
    public void save() {
        StringBuilder sb = new StringBuilder();
        int size = size();
        for (int i = 0; i < size; i++) {
            sb.append((String) get(i));
            if (i < size - 1) {
                sb.append('~');
            }
        }
        prefs().edit().putString("recent_stk", sb.toString()).commit();
    }
}
