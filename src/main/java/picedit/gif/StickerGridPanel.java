package picedit.gif;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Arrays;

import picedit.traslatekeyboard.kannadakeyboard.R;
import picedit.traslatekeyboard.kannadakeyboard.StickerManager;

public class StickerGridPanel {
    private boolean visible = false;
    String[] stickerNames;
    StickerHost parent;
    SharedPreferences prefs;
    GifPopup owner;
    /**
     * Public so that StickerPagerAdapter can add this view to the pager.
     */
    public View view;

    public StickerGridPanel(Context context, String[] strings, StickerHost host, GifPopup owner, boolean fromRecent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.prefs = context.getSharedPreferences(StickerManager.themePrefsName, Context.MODE_PRIVATE);
        this.owner = owner;
        this.view = inflater.inflate(R.layout.gif_grid, null);
        setParent(host);
        GridView gridView = (GridView) this.view.findViewById(R.id.gif_GridView);
        // With no set given, the page shows the gifMap entry under "Kitty"; if that is also
        // missing, the list is empty.
        if (strings == null) {
            this.stickerNames = StickerManager.gifMap.get("Kitty");
        } else {
            this.stickerNames = strings;
        }
        String[] list = this.stickerNames;
        ArrayList arrayList;
        if (list != null) {
            arrayList = new ArrayList(Arrays.asList(list));
        } else {
            arrayList = new ArrayList();
        }
        StickerListAdapter adapter = new StickerListAdapter(this.view.getContext(), arrayList);
        adapter.setListener(new Callback() {
        });
        // The adapter reports one view type per item, so it is attached only when there is at
        // least one item, and an empty set leaves the grid blank.
        if (arrayList.size() >= 1) {
            gridView.setAdapter(adapter);
        }
    }

    private void setParent(StickerHost stickerHost) {
        this.parent = stickerHost;
    }

    public interface Callback {
    }
}
