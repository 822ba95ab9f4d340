/*
 * Builds a sticker grid page whose GridView is filled from the RecentStickers instance for the
 * view's context, once the superclass constructor has set up the view.
 */
package picedit.dynamic_stickers;

import android.content.Context;
import android.widget.GridView;

import picedit.traslatekeyboard.kannadakeyboard.R;

public class RecentStickerPage extends StickerPage implements StickerOwner {

    StickerImageAdapter adapter;
    private boolean recent = false;

    public RecentStickerPage(Context context, String[] stickers, StickerOwner owner, StickerPopup popup, boolean isRecent) {
        super(context, stickers, owner, popup, isRecent);
        this.recent = isRecent;
        // Reads this.view, so this must run after super() has created the view.
        RecentStickers recentStickers = RecentStickers.getInstance(this.view.getContext());
        this.adapter = new StickerImageAdapter(this.view.getContext(), recentStickers);
        ((GridView) this.view.findViewById(R.id.stk_GridView)).setAdapter(this.adapter);
        adapter.setListener(new StickerPage.StickerListener() {

        });
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }


    }

}
