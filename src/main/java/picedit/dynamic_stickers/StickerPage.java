/*
 * Builds one sticker grid page. It inflates the grid layout, takes the given sticker array (or the
 * "CherrySprey" entry of StickerManager.stickerMap when that array is null) and binds a
 * StickerImageAdapter over a list copy of it.
 */
package picedit.dynamic_stickers;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Arrays;

import picedit.traslatekeyboard.kannadakeyboard.R;
import picedit.traslatekeyboard.kannadakeyboard.StickerManager;

public class StickerPage {
    StickerPopup popup;
    /**
     * StickerPopup passes itself here for pack pages.
     */
    StickerOwner host;
    SharedPreferences prefs;
    String[] stickers;
    private boolean enabled = false;
    public View view;

    public interface StickerListener {
    }

    public StickerPage(Context context, String[] recentIds, StickerOwner owner, StickerPopup popup, boolean isRecent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.prefs = context.getSharedPreferences(StickerManager.themePrefsName, Context.MODE_PRIVATE);
        this.popup = popup;
        this.view = inflater.inflate(R.layout.stk_grid, null);
        if (recentIds == null) {
            // Fall back to the default sticker pack
            recentIds = StickerManager.stickerMap.get("CherrySprey");
        }
        this.stickers = recentIds;
        // Copies the array into a new list. If the fallback entry is null too, the list is empty.
        ArrayList<String> stickers = this.stickers != null
                ? new ArrayList(Arrays.asList(this.stickers))
                : new ArrayList();
        setHost(owner);
        StickerImageAdapter gridAdapter = new StickerImageAdapter(view.getContext(), stickers);
        gridAdapter.setListener(new StickerPage.StickerListener() {

        });


        GridView gridView = (GridView) this.view.findViewById(R.id.stk_GridView);
        // An empty page gets no adapter, so its grid stays blank.
        if (stickers.size() >= 1) {
            gridView.setAdapter(gridAdapter);
        }


    }


    private void setHost(StickerOwner owner) {
        this.host = owner;
    }

}
