/*
 * Builds the keyboard's emoticon panel as a popup window: a ViewPager of nine grid pages (a
 * recents page, seven fixed emoticon sets and a custom page) with one tab view per page. Each page
 * change moves the tab highlight and is stored in RecentEmotiStore, so the panel reopens on the
 * last page. Picks from any grid come back through onEmotiPicked into the recents page, and taps
 * are relayed to the public listener. Dismissing saves the recents store, and reload rebuilds the
 * whole content while keeping the current page.
 */
package picedit.emoticon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.List;

import picedit.traslatekeyboard.kannadakeyboard.R;

public class EmotiPopup extends PopupWindow implements ViewPager.OnPageChangeListener, EmotiPickListener{

    Context context;

    View	contentView;
    View	anchor;
    private View[] tabViews;
    ImageView	addButton;
    private PagerAdapter	pagerAdapter;
    private RecentEmotiStore	recentStore;
    private ViewPager	pager;
    /**
     * Index of the highlighted tab. Its starting value of -1 means none, so the first
     * onPageSelected never returns early and clears no old tab.
     */
    private int	selectedTab = -1;
    private int	pendingTab	= 0;
    private Boolean	pendingShow = false;
    private Boolean	shown		= false;
    boolean		tabsEnabled = false;
    int				currentPage = 0;
    boolean wasDismissed = false;
    public EmotiGrid.EmotiClickListener listener;

    /**
     * Parsed with Color.parseColor. In the 8-digit form alpha comes first, so #60000000 is black
     * at about 38% opacity.
     */
    String selectedColor = "#FFFFFF";
    String overlayColor = "#80000000";
    String backgroundColor = "#60000000";

    EmotiPanelListener panelListener;

    public interface EmotiPanelListener{

    }

    @SuppressLint("NewApi")
    public EmotiPopup(View anchor, Context c, boolean flag) {
        super(c);
        // Must be set before buildContent, because every grid page built there receives it.
        this.tabsEnabled = flag;
        this.context = c;
        this.anchor	= anchor;
        this.setContentView(buildContent());
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Full width and 255 pixels tall. setSize only forwards to setWidth and setHeight.
        this.setSize(ViewGroup.LayoutParams.MATCH_PARENT, 255);
        this.setBackgroundDrawable(null);

    }

    @SuppressLint("NewApi")
    private View buildContent(){
        LayoutInflater inflator = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflator.inflate(R.layout.emoticons, null, false);

        pager = (ViewPager) contentView.findViewById(R.id.emotis_pager);
        LinearLayout emotiTab = (LinearLayout) contentView.findViewById(R.id.emotis_tab);
        addButton = (ImageView) contentView.findViewById(R.id.ivaddEmoti);


        contentView.setBackgroundColor(Color.TRANSPARENT);

        pager.setOnPageChangeListener(this);

        // Page order fixes the tab indexes: 0 is recents and 8 is custom, matching tabViews below
        // and the position test in onPageScrolled. The recents and custom pages get null arrays
        // and read their own stores.
        pagerAdapter = new EmotiPagerAdapter(Arrays.asList(
                new RecentGrid(context, null,null, this, tabsEnabled),
                new EmotiGrid(context, KaomojiData.kaomojis, this, this, tabsEnabled),
                new EmotiGrid(context, MiscEmoticons.faces,this, this,tabsEnabled),
                new EmotiGrid(context, CryingEmoticons.faces, this, this, tabsEnabled),
                new EmotiGrid(context, SmilingEmoticons.faces,this,this,tabsEnabled),
                new EmotiGrid(context, MixedEmoticons.faces, this, this, tabsEnabled),
                new EmotiGrid(context, BlushingEmoticons.faces,this,this,tabsEnabled),
                new EmotiGrid(context, WinkingEmoticons.faces,this,this,tabsEnabled),
                new CustomEmotiGrid(context,null,null,this,tabsEnabled)
        ));
        pager.setAdapter(pagerAdapter);

        // One tab view per page. onPageSelected indexes this array by page number, so its length
        // must match the adapter's page count.
        tabViews = new View[9];
        tabViews[0] = contentView.findViewById(R.id.emojis_tab_0_recents);
        tabViews[1] = contentView.findViewById(R.id.emojis_tab_1_people);
        tabViews[2] = contentView.findViewById(R.id.emojis_tab_2_nature);
        tabViews[3] = contentView.findViewById(R.id.emojis_tab_3_food);
        tabViews[4] = contentView.findViewById(R.id.emojis_tab_4_sport);
        tabViews[5] = contentView.findViewById(R.id.emojis_tab_5_cars);
        tabViews[6] = contentView.findViewById(R.id.emojis_tab_6_elec);
        tabViews[7] = contentView.findViewById(R.id.emojis_tab_7_sym);
        tabViews[8] = contentView.findViewById(R.id.emojis_tab_8_custom);

        for (int i = 0; i < tabViews.length; i++) {
            // Copied into a final local so each click listener captures its own index.
            final int tab = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    pager.setCurrentItem(tab);
                }
            });
        }
        pager.setBackgroundColor(Color.parseColor(backgroundColor));

        ImageButton backspaceButton = (ImageButton) contentView.findViewById(R.id.emotis_backspace);
        backspaceButton.setColorFilter(Color.parseColor(selectedColor));
        backspaceButton.setBackgroundColor(Color.TRANSPARENT);


        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(
                        context,
                        KeypadCustomEmotisActivity.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(myIntent);
            }
        });


        recentStore = RecentEmotiStore.getInstance(contentView.getContext());
        int recentTab = recentStore.getRecentPages();
        if (recentTab == 0 && recentStore.size() == 0)
            recentTab = 1;
        // Page 0 is highlighted and recorded by calling onPageSelected directly. Other pages go
        // through setCurrentItem, whose page-change callback does the same. Example: a stored page
        // 0 with an empty recents store becomes page 1 on the line above.
        if (recentTab == 0)
            onPageSelected(recentTab);
        else
            pager.setCurrentItem(recentTab, false);

        return contentView;
    }

    public View getPanelView(){
        return contentView;
    }

    @Override
    public void onPageSelected(int tab) {
        // Ignores a repeat of the current tab, so the stored page is not rewritten.
        if (selectedTab == tab)
            return;

        switch (tab) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:

                // A previous highlight is cleared only when one exists, since selectedTab is -1
                // before the first selection.
                if (selectedTab >= 0 && selectedTab < tabViews.length)
                    tabViews[selectedTab].setSelected(false);

                tabViews[	tab].setSelected(true);

                selectedTab = tab;
                // Stored so the next buildContent reopens on this page.
                recentStore.setRecentPages(tab);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The add button is only offered on the custom emoticon page.
        addButton.setVisibility(position == 8 ? View.VISIBLE : View.GONE);
    }

    public void setSize(int w,int h)
    {
        this.setWidth(w);
        this.setHeight(h);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Every grid gets this popup as its pick listener. A pick from any page is handed to the
     * recents page, which moves the emoticon to the front of its store and refreshes its grid.
     */
    @Override
    public void onEmotiPicked(Context context, String emoti) {
        ((EmotiPagerAdapter) pager.getAdapter()).getRecentsPage().onEmotiPicked(context, emoti);
    }

    public void setEmotiListener(EmotiGrid.EmotiClickListener listener)
    {
        this.listener = listener;
    }

    public void setPanelListener(EmotiPanelListener listener){
        this.panelListener = listener;
    }

    private static class EmotiPagerAdapter extends PagerAdapter {
        private List<EmotiGrid> pages;

        public EmotiPagerAdapter(List<EmotiGrid> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        /**
         * Each page's view belongs to its grid and is reused. It is inserted at child index 0 and
         * returned as the page key, which isViewFromObject compares by identity.
         */
        public Object instantiateItem(ViewGroup pager, int position) {
            View v = pages.get(position).view;
            pager.addView(v, 0);
            return v;
        }

        /**
         * Only detaches the view; the grid keeps it for when the page is shown again.
         */
        public void destroyItem(ViewGroup pager, int position, Object object) {
            pager.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (object == view);
        }

        /**
         * Returns the first RecentGrid in the list, or null if there is none.
         */
        public RecentGrid getRecentsPage() {
            for (EmotiGrid g : pages)
                if (g instanceof RecentGrid)
                    return (RecentGrid) g;
            return null;
        }


    }

    /**
     * Rebuilds the panel with a new tabsEnabled flag. The current page is read first because
     * buildContent replaces pager, and dismiss also saves the recents store. The tab is
     * highlighted directly because selectedTab still holds the old index, so onPageSelected
     * returns early for the same page.
     */
    public void reload(boolean flag) {
        if (contentView != null)
        {
            pagerAdapter = null;
            currentPage = pager.getCurrentItem();
            dismiss();

            tabsEnabled = flag;
            this.setContentView(buildContent());
            tabViews[currentPage].setSelected(true);
            pager.setCurrentItem(currentPage);
            onPageSelected(currentPage);

            if (!isShowing())
            {
                if (isShown())
                {
                    showAtAnchor();
                }
                else
                {
                    showOrDefer();
                }
            }
        }
    }

    public void showAtAnchor()
    {
        // Places the popup at the bottom of the anchor's window with no offset.
        showAtLocation(	anchor, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Shows the popup now if isShown reports true; otherwise it only sets pendingShow.
     */
    public void showOrDefer()
    {
        if (isShown())
        {
            showAtAnchor();
        }
        else
        {
            pendingShow = true;

        }
    }

    public Boolean isShown()
    {
        return shown;
    }
    /**
     * Saves the recents store on every close, including the dismiss inside reload.
     */
    @Override
    public void dismiss()
    {

        super.dismiss();
        RecentEmotiStore.getInstance(context).save();
    }
}
