/*
 * Shows a bottom-anchored popup with a pager of sticker grids and a matching row of text tabs.
 * buildTabs makes page and tab 0 the recent page, then adds one StickerPage and one tab per
 * StickerManager.stickerMap entry in key order, so tab i drives page i. Selecting a page
 * highlights its tab and stores its index in RecentStickers, and the constructor restores that
 * index. Dismissing saves the recent list. addNewStickers later adds packs waiting in
 * StickerManager.stickerCache, and reload rebuilds all content.
 */
package picedit.dynamic_stickers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import picedit.traslatekeyboard.kannadakeyboard.R;
import picedit.traslatekeyboard.kannadakeyboard.StickerManager;

public class StickerPopup extends PopupWindow implements ViewPager.OnPageChangeListener, StickerOwner {

    View anchor;


    SharedPreferences prefs;

    Context context;
    int pageCount;
    LinearLayout tabBar;
    private ArrayList<View> tabViews;
    List<StickerPage> pages;
    private StickerPagerAdapter pagerAdapter;


    /**
     * Starts at -1 so that the first onPageSelected(0) is not skipped by the same-page check.
     */
    private int currentPage = -1;
    private int pendingPage = 0;
    /**
     * Set by showOrDefer when a show is requested while ready is false.
     */
    private Boolean pendingShow = false;
    private Boolean ready = false;
    boolean recentEnabled = false;
    int savedPage = 0;
    boolean keepOpen = false;
    View content;
    String textColor = "#FFFFFF";
    String dimColor = "#80000000";
    private RecentStickers recentStickers;

    /**
     * Parsed with Color.parseColor in #AARRGGBB form for the pager background.
     */
    String backgroundColor = "#60000000";
    private ViewPager pager;
    /**
     * Passed to each pack StickerPage as its host.
     */
    StickerOwner owner = this;
    StickerPanelListener panelListener;
    public StickerPage.StickerListener stickerListener;
    ArrayList<TextView> tabTexts = null;

    public interface StickerPanelListener {

    }

    @SuppressLint({"NewApi"})
    public StickerPopup(View anchor, Context context, boolean isRecent) {
        super(context);
        this.recentEnabled = isRecent;
        this.context = context;
        this.anchor = anchor;
        this.prefs = context.getSharedPreferences(StickerManager.themePrefsName, Context.MODE_PRIVATE);
        setContentView(inflateContent());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Full width and 255 tall; PopupWindow sizes are in pixels.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, 255);
        setBackgroundDrawable(null);
    }

    /**
     * Builds the content tree and returns it for setContentView. Order matters: buildTabs needs
     * pager and tabBar already looked up. recentStickers must also be set before onPageSelected
     * runs, because it writes the page index through that field.
     */
    @SuppressLint({"NewApi"})
    private View inflateContent() {
        LayoutInflater inflator = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.content = inflator.inflate(R.layout.stk, null, false);
        this.pager = (ViewPager) this.content.findViewById(R.id.stk_pager);
        this.tabBar = (LinearLayout) this.content.findViewById(R.id.stk_tab);
        ImageView addSticker = (ImageView) this.content.findViewById(R.id.ivaddStk);
        this.content.setBackgroundColor(Color.TRANSPARENT);
        buildTabs();
        this.pager.setBackgroundColor(Color.parseColor(this.backgroundColor));
        this.pager.setOnPageChangeListener(this);
        addSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StickerManager.packKind = "sticker";
                Intent intent = new Intent(context, KeypadOnlineStickerActivity.class);
                // NEW_TASK allows startActivity to work when this context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });
        this.recentStickers = RecentStickers.getInstance(this.content.getContext());
        int page = this.recentStickers.getRecentPage();
        if (page == 0 && this.recentStickers.size() == 0) {
            page = 0;
        }
        // ViewPager does not report selecting the item it already shows, so page 0 is applied by
        // calling onPageSelected directly. Any other page goes through setCurrentItem and the
        // listener set above.
        if (page == 0) {
            onPageSelected(page);
        } else {
            this.pager.setCurrentItem(page, false);
        }
        return this.content;
    }

    public View getView() {
        return this.content;
    }

    public void setSize(int w, int h) {
        setWidth(w);
        setHeight(h);
    }

    public void setStickerListener(StickerPage.StickerListener listener) {
        this.stickerListener = listener;
    }

    public void setPanelListener(StickerPanelListener listener) {
        this.panelListener = listener;
    }


    /**
     * Rebuilds the content. dismiss also saves the recent list; the new content then starts on tab
     * and page 0. The popup is shown at once if ready, or deferred otherwise. savedPage records
     * the old pager position before the rebuild.
     */
    public void reload(boolean recent) {
        if (this.content != null) {
            this.pagerAdapter = null;
            this.savedPage = this.pager.getCurrentItem();
            dismiss();
            this.recentEnabled = recent;
            setContentView(inflateContent());
            this.tabViews.get(0).setSelected(true);
            this.pager.setCurrentItem(0);
            onPageSelected(0);
            if (!isShowing()) {
                if (getReady()) {
                    show();
                } else {
                    showOrDefer();
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Moves the highlight from the previous tab to the new one and persists the index. The
     * previous tab is cleared only when it is a valid index, which skips the initial -1. A
     * position past the last tab is clamped: with 3 tabs, 5 becomes 2.
     */
    @Override
    public void onPageSelected(int position) {
        int previous = this.currentPage;
        if (previous == position) {
            return;
        }
        if (previous >= 0 && previous < this.tabViews.size()) {
            this.tabViews.get(this.currentPage).setSelected(false);
        }
        if (position >= this.tabViews.size()) {
            position = this.tabViews.size() - 1;
        }
        this.tabViews.get(position).setSelected(true);
        this.currentPage = position;
        this.recentStickers.setRecentPage(this.currentPage);
    }

    /**
     * Places the popup at the bottom of the window that holds anchor, with no offset.
     */
    public void show() {
        showAtLocation(this.anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void showOrDefer() {
        if (getReady()) {
            show();
        } else {
            this.pendingShow = true;
        }
    }

    public Boolean getReady() {
        return this.ready;
    }

    /**
     * Saving here persists the taps that StickerImageAdapter moved to the front while the popup
     * was open.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        RecentStickers.getInstance(this.context).save();
    }

    /**
     * Inserts each cached pack at index stickerMap.size() + 1, right after the recent page and all
     * known packs, then puts it into stickerMap so the next one lands after it. Example: with
     * packs A and B the pages are [Recent, A, B]; a cached pack C goes to index 3 and gets a tab
     * with id 3 at the same position.
     */
    public void addNewStickers() {
        List<String> values;
        if (StickerManager.stickerCache != null && StickerManager.stickerCache.size() > 0) {
            values = new ArrayList<>(StickerManager.stickerCache.keySet());
            for (int i = 0; i < StickerManager.stickerCache.size(); i++) {
                if (!this.pages.contains(new StickerPage(this.context, StickerManager.stickerCache.get(StickerManager.stickerCache.keySet().toArray()[i]), this.owner, this, this.recentEnabled))
                        && !this.pages.contains(new StickerPage(this.context, StickerManager.stickerMap.get(StickerManager.stickerMap.keySet().toArray()[i]), this.owner, this, this.recentEnabled))) {
                    this.pages.add(StickerManager.stickerMap.size() + 1, new StickerPage(this.context, StickerManager.stickerCache.get(StickerManager.stickerCache.keySet().toArray()[i]), this.owner, this, this.recentEnabled));
                    // Tells the pager that its page count changed.
                    pagerAdapter.notifyDataSetChanged();

                    LinearLayout.LayoutParams buttonlayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                    TextView stkTabs = new TextView(this.content.getContext());
                    stkTabs.setLayoutParams(buttonlayoutParams);
                    stkTabs.setId(StickerManager.stickerMap.size() + 1);
                    stkTabs.setText(values.get(i));
                    stkTabs.setGravity(Gravity.CENTER);
                    stkTabs.setPadding(10, 0, 10, 0);
                    stkTabs.setTextColor(this.content.getResources().getColorStateList(R.color.selector_txt));
                    this.tabBar.addView(stkTabs, StickerManager.stickerMap.size() + 1);
                    this.tabTexts.add(stkTabs);
                    // Fetches the new tab back by its id, which equals its position in the tab
                    // bar.
                    this.tabViews.add(this.content.findViewById(this.tabTexts.get(StickerManager.stickerMap.size() + 1).getId()));
                    StickerManager.stickerMap.put(values.get(i), StickerManager.stickerCache.get(StickerManager.stickerCache.keySet().toArray()[i]));
                }
            }
            // Rewires every tab, because tabs added above have no click handler yet. Each handler
            // captures its own index.
            for (int i = 0; i < this.tabViews.size(); i++) {
                final int index = i;
                this.tabViews.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StickerPopup.this.pager.setCurrentItem(index);
                    }
                });
            }
            // Cleared so a later call does not add the same packs again.
            StickerManager.stickerCache.clear();
            // Returns to the recent page, as reload does.
            this.tabViews.get(0).setSelected(true);
            onPageSelected(0);
            this.pager.setCurrentItem(0, false);
        }
    }

    /**
     * Creates pages and tabs in the same index order. With stickerMap {A, B}, pageCount is 2 and
     * each loop runs for 0 to 2. The pages are [Recent, A, B], and the tabs read "Recent", "A",
     * "B" with ids 0, 1, 2. When stickerMap is null, pages stays empty and the earlier tabs are
     * kept.
     */
    public void buildTabs() {
        this.pages = new ArrayList<>();
        if (StickerManager.stickerMap != null) {
            this.pageCount = StickerManager.stickerMap.size();
            List<String> values = new ArrayList<>(StickerManager.stickerMap.keySet());
            for (int i = 0; i <= this.pageCount; i++) {
                if (i == 0) {
                    if (!this.pages.contains(new RecentStickerPage(this.context, null, null, this, this.recentEnabled))) {
                        this.pages.add(i, new RecentStickerPage(this.context, null, null, this, this.recentEnabled));
                    }
                } else if (!this.pages.contains(new StickerPage(this.context, StickerManager.stickerMap.get(StickerManager.stickerMap.keySet().toArray()[i - 1]), this.owner, this, this.recentEnabled))) {
                    this.pages.add(i, new StickerPage(this.context, StickerManager.stickerMap.get(StickerManager.stickerMap.keySet().toArray()[i - 1]), this.owner, this, this.recentEnabled));
                }
            }
            this.pagerAdapter = new StickerPagerAdapter(this.pages);
            this.pager.setAdapter(this.pagerAdapter);
            this.tabViews = new ArrayList<>();
            this.tabTexts = new ArrayList<>();
            // Clears the tabs of an earlier build before adding new ones at matching positions.
            this.tabBar.removeAllViews();
            for (int i = 0; i <= this.pageCount; i++) {
                LinearLayout.LayoutParams buttonlayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                TextView stkTabs = new TextView(this.content.getContext());
                stkTabs.setLayoutParams(buttonlayoutParams);
                stkTabs.setId(i);
                String string = i == 0 ? "Recent" : values.get(i - 1);
                stkTabs.setText(string);
                stkTabs.setGravity(Gravity.CENTER);
                stkTabs.setPadding(10, 0, 10, 0);
                stkTabs.setTextColor(this.content.getResources().getColorStateList(R.color.selector_txt));
                this.tabBar.addView(stkTabs, i);
                this.tabTexts.add(stkTabs);
            }
            for (int i = 0; i <= this.pageCount; i++) {
                // Looks tabs up by id within content, relying on each id equalling the tab's
                // position.
                this.tabViews.add(this.content.findViewById(this.tabTexts.get(i)
                        .getId()));
            }
            for (int i = 0; i < this.tabViews.size(); i++) {
                final int index = i;
                this.tabViews.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Paging to this index makes onPageSelected update the highlight and the
                        // saved index.
                        pager.setCurrentItem(index);
                    }

                });
            }
        }
    }
}
