/*
 * Shows recently used GIFs in a grid. The constructor builds on the sticker grid panel, wraps the
 * RecentGifs instance for the view's context in an adapter, attaches it to the panel's grid and
 * refreshes it.
 */
package picedit.gif;

import android.content.Context;
import android.widget.GridView;

import picedit.traslatekeyboard.kannadakeyboard.R;

public class RecentPanel extends StickerGridPanel implements StickerHost {
    StickerGridAdapter recentAdapter;

    private boolean fromRecent = false;

    public RecentPanel(Context context, String[] strings, StickerHost host, GifPopup owner, boolean fromRecent) {
        super(context, strings, host, owner, fromRecent);
        this.fromRecent = fromRecent;
        // This must come after super(), because the lookup and the adapter both use this.view's
        // context.
        RecentGifs recents = RecentGifs.getInstance(this.view.getContext());
        this.recentAdapter = new StickerGridAdapter(this.view.getContext(), recents);
        ((GridView) this.view.findViewById(R.id.gif_GridView)).setAdapter(this.recentAdapter);
        this.recentAdapter.setListener(new Callback() {

        });
        if (this.recentAdapter != null) {
            // Redraws the grid from the current recent list as soon as the adapter is attached.
            this.recentAdapter.notifyDataSetChanged();
        }
    }
}
