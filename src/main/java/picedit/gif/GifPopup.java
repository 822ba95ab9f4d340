/*
 * Shows a bottom-anchored popup that holds a ViewPager of GIF sticker pages above a row of text
 * tabs. Page and tab 0 are the recent panel, and every other page is one sticker set from the
 * shared StickerManager.gifMap, in key order. Tab highlighting follows the pager through
 * onPageSelected, which also stores the page in the RecentGifs singleton, and dismiss saves that
 * singleton. createContentView must assign pager, tabLayout and contentView before initTabs runs,
 * and cache before onPageSelected. addPendingStickers moves newly arrived sets from
 * StickerManager.gifCache into gifMap and appends a page and a tab for each.
 */
package picedit.gif;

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

import picedit.dynamic_stickers.KeypadOnlineStickerActivity;
import picedit.traslatekeyboard.kannadakeyboard.R;
import picedit.traslatekeyboard.kannadakeyboard.StickerManager;

public class GifPopup extends PopupWindow implements ViewPager.OnPageChangeListener, StickerHost {
    /**
     * Passed to each sticker panel as its StickerHost.
     */
    StickerHost selfListener = this;
    RecentGifs cache;
    StickerPagerAdapter pagerAdapter;
    ArrayList<TextView> tabTextViews = null;
    private ArrayList<View> tabViews;
    private Boolean pendingShow = false;
    private Boolean ready = false;
    /**
     * Starts at -1 so the first onPageSelected call always selects a tab.
     */
    private int currentPage = -1;
    private int lastPage = 0;
    private ViewPager pager;
    public StickerGridPanel.Callback listener;
    Callback pagerCallback;
    boolean keepSource = false;
    int savedPage = 0;
    boolean dirty = false;
    SharedPreferences prefs;
    List<StickerGridPanel> stickerPages;
    View contentView;
    LinearLayout tabLayout;
    Context context;
    View anchor;
    String selectedColor = "#FFFFFF";
    String overlayColor = "#80000000";
    /**
     * An #AARRGGBB colour, parsed by Color.parseColor into the pager background.
     */
    String tabColor = "#60000000";
    int recentCount;

    @SuppressLint("NewApi")
    public GifPopup(View anchor, Context context, boolean fromRecent) {
        super(context);
        this.keepSource = fromRecent;
        this.context = context;
        this.anchor = anchor;
        this.prefs = context.getSharedPreferences(StickerManager.themePrefsName, Context.MODE_PRIVATE);
        setContentView(createContentView());
        // Asks for the soft keyboard to stay shown while the popup is up.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Full width, and a height of 255 pixels, since PopupWindow.setHeight takes pixels.
        setDimensions(ViewGroup.LayoutParams.MATCH_PARENT, 255);
        setBackgroundDrawable(null);
    }

    @SuppressLint("NewApi")
    private View createContentView() {
        this.contentView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gif, null, false);
        this.pager = (ViewPager) this.contentView.findViewById(R.id.gif_pager);
        this.tabLayout = (LinearLayout) this.contentView.findViewById(R.id.gif_tab);
        ImageView addGifButton = (ImageView) this.contentView.findViewById(R.id.ivaddGif);
        this.contentView.setBackgroundColor(Color.TRANSPARENT);

        // initTabs reads pager, tabLayout and contentView, which are assigned above.
        initTabs();

        this.pager.setBackgroundColor(Color.parseColor(this.tabColor));
        this.pager.setOnPageChangeListener(this);
        addGifButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StickerManager.packKind = "gif";
                Intent sticker = new Intent(context, KeypadOnlineStickerActivity.class);
                // A new task is required when the context is not an Activity.
                sticker.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(sticker);
            }
        });
        // cache has to be set before onPageSelected, which writes the page into it.
        this.cache = RecentGifs.getInstance(this.contentView.getContext());
        int page = this.cache.getPage();
        if (page == 0 && this.cache.size() == 0) {
            page = 0;
        }
        // Page 0 is selected by hand because setCurrentItem(0) on a fresh pager may not fire
        // onPageSelected.
        if (page == 0) {
            onPageSelected(page);
        } else {
            this.pager.setCurrentItem(page, false);
        }
        return this.contentView;
    }

    public View getPopupView() {
        return this.contentView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int page) {
        if (this.currentPage != page) {
            // Clears the highlight from the previous tab, if it is still within range.
            if (this.currentPage >= 0 && this.currentPage < this.tabViews.size()) {
                this.tabViews.get(this.currentPage).setSelected(false);
            }
            // Clamps a stale saved page to the last tab; with 3 tabs, page 5 becomes 2.
            if (page >= this.tabViews.size()) {
                page = this.tabViews.size() - 1;
            }
            this.tabViews.get(page).setSelected(true);
            this.currentPage = page;
            // The page stored here is read back by createContentView the next time the popup is
            // built.
            this.cache.setPage(page);
        }
    }

    public void setDimensions(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void setListener(Callback listener) {
        this.pagerCallback = listener;
    }

    public void setListener(StickerGridPanel.Callback listener) {
        this.listener = listener;
    }

    public void reload(boolean fromRecent) {
        if (this.contentView != null) {
            this.pagerAdapter = null;
            // Captured before the pager is replaced by createContentView.
            this.savedPage = this.pager.getCurrentItem();
            dismiss();
            this.keepSource = fromRecent;
            setContentView(createContentView());
            // Tab 0 is highlighted directly because currentPage survives the rebuild, so
            // onPageSelected(0) does nothing when it was already 0.
            this.tabViews.get(0).setSelected(true);
            this.pager.setCurrentItem(0);
            onPageSelected(0);
            if (!isShowing()) {
                if (isReady()) {
                    showAtBottom();
                } else {
                    showWhenReady();
                }
            }
        }
    }

    public void showAtBottom() {
        showAtLocation(this.anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void showWhenReady() {
        if (isReady()) {
            showAtBottom();
        } else {
            this.pendingShow = true;
        }
    }

    public Boolean isReady() {
        return this.ready;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        RecentGifs.getInstance(this.context).save();
    }

    public void addPendingStickers() {
        // Runs only when there are pending sets, and the cache is emptied at the end, so a repeat
        // call adds nothing.
        if (StickerManager.gifCache != null && StickerManager.gifCache.size() > 0) {
            List<String> keys = new ArrayList<>(StickerManager.gifCache.keySet());
            for (int i = 0; i < StickerManager.gifCache.size(); i++) {
                if (!(this.stickerPages.contains(new StickerGridPanel(this.context, StickerManager.gifCache.get(StickerManager.gifCache.keySet().toArray()[i]), this.selfListener, this, this.keepSource)) || this.stickerPages.contains(new StickerGridPanel(this.context, StickerManager.gifMap.get(StickerManager.gifMap.keySet().toArray()[i]), this.selfListener, this, this.keepSource)))) {
                    // Inserts at gifMap.size() + 1, just after the last set page; with 2 sets
                    // (pages 0 to 2), the new page goes to index 3. Because gifMap gains the key
                    // below, the next pending set lands one index further on.
                    this.stickerPages.add(StickerManager.gifMap.size() + 1, new StickerGridPanel(this.context, StickerManager.gifCache.get(StickerManager.gifCache.keySet().toArray()[i]), this.selfListener, this, this.keepSource));
                    this.pagerAdapter.notifyDataSetChanged();
                    LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                    TextView txtTab = new TextView(this.contentView.getContext());
                    txtTab.setLayoutParams(tabParams);
                    // The tab id equals its page index, which is how the view is looked up by id
                    // below.
                    txtTab.setId(StickerManager.gifMap.size() + 1);
                    txtTab.setText(keys.get(i));
                    txtTab.setGravity(Gravity.CENTER);
                    txtTab.setPadding(10, 0, 10, 0);
                    txtTab.setTextColor(this.contentView.getResources().getColorStateList(R.color.selector_txt));
                    this.tabLayout.addView(txtTab, StickerManager.gifMap.size() + 1);
                    this.tabTextViews.add(txtTab);
                    this.tabViews.add(this.contentView.findViewById(this.tabTextViews.get(StickerManager.gifMap.size() + 1).getId()));
                    // Moves the set into gifMap so later rebuilds through initTabs include it.
                    StickerManager.gifMap.put(keys.get(i), StickerManager.gifCache.get(StickerManager.gifCache.keySet().toArray()[i]));
                }
            }
            // Click listeners are rebuilt for every tab, so each one captures its own index.
            for (int i = 0; i < this.tabViews.size(); i++) {
                final int index = i;
                this.tabViews.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GifPopup.this.pager.setCurrentItem(index);
                    }
                });
            }
            StickerManager.gifCache.clear();
            // Returns to the recent page after new sets are added.
            this.tabViews.get(0).setSelected(true);
            onPageSelected(0);
            this.pager.setCurrentItem(0, false);
        }
    }

    public void initTabs() {
        int i;
        this.stickerPages = new ArrayList<>();
        if (StickerManager.gifMap != null) {
            // The number of sticker sets; together with the recent page it gives recentCount + 1
            // pages and tabs.
            this.recentCount = StickerManager.gifMap.size();
            // keys and keySet().toArray() iterate the same map, so page i and tab i both use key i
            // - 1.
            List<String> keys = new ArrayList<>(StickerManager.gifMap.keySet());
            // page 0 shows the recent stickers, the others one sticker set each
            for (i = 0; i <= this.recentCount; i++) {
                if (i == 0) {
                    if (!this.stickerPages.contains(new RecentPanel(this.context, null, null, this, this.keepSource))) {
                        this.stickerPages.add(i, new RecentPanel(this.context, null, null, this, this.keepSource));
                    }
                } else if (!this.stickerPages.contains(new StickerGridPanel(this.context, StickerManager.gifMap.get(StickerManager.gifMap.keySet().toArray()[i - 1]), this.selfListener, this, this.keepSource))) {
                    this.stickerPages.add(i, new StickerGridPanel(this.context, StickerManager.gifMap.get(StickerManager.gifMap.keySet().toArray()[i - 1]), this.selfListener, this, this.keepSource));
                }
            }
            this.pagerAdapter = new StickerPagerAdapter(this.stickerPages);
            this.pager.setAdapter(this.pagerAdapter);
            this.tabViews = new ArrayList<>();
            this.tabTextViews = new ArrayList<>();
            // Clears any tabs from an earlier build before the new ones are added.
            this.tabLayout.removeAllViews();
            for (i = 0; i <= this.recentCount; i++) {
                LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                TextView txtTab = new TextView(this.contentView.getContext());
                txtTab.setLayoutParams(tabParams);
                // Ids equal tab indexes (0, 1, 2, ...), and the findViewById loop below relies on
                // that.
                txtTab.setId(i);
                String text = i == 0 ? "Recent" : keys.get(i - 1);
                txtTab.setText(text);
                txtTab.setGravity(Gravity.CENTER);
                txtTab.setPadding(10, 0, 10, 0);
                txtTab.setTextColor(this.contentView.getResources().getColorStateList(R.color.selector_txt));
                this.tabLayout.addView(txtTab, i);
                this.tabTextViews.add(txtTab);
            }
            for (i = 0; i <= this.recentCount; i++) {
                this.tabViews.add(this.contentView.findViewById(this.tabTextViews.get(i).getId()));
            }
            for (i = 0; i < this.tabViews.size(); i++) {
                final int index = i;
                this.tabViews.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GifPopup.this.pager.setCurrentItem(index);
                    }
                });
            }
        }
    }

    public interface Callback {
    }
}
