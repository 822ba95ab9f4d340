/*
 * Shows the emoji-art picker as a PopupWindow placed at the bottom of an anchor view. Its content
 * is a ViewPager of eighteen grids, the recents grid first and seventeen category grids after it,
 * with one tab view per page; tapping a tab moves the pager, and each page change marks its tab
 * and stores the page in RecentEmojiArts. Category grids report picks back here, and
 * onEmojiSelected forwards them to the recents grid so they are recorded. dismiss saves the
 * recents list, and refresh builds the content again while keeping the selected page.
 */
package picedit.emojiart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.List;

import picedit.traslatekeyboard.kannadakeyboard.R;

public class EmojiArtPopup  extends PopupWindow
    implements ViewPager.OnPageChangeListener, EmojiSelectionListener
           
  {
	    PopupListener listener;
        private Boolean pendingShow = false;
        private Boolean ready = false;              
        Context context;
        View root; 
        private ViewPager pager;
        /**
         * Starts at -1 so the first onPageSelected call, including one for page 0, is not skipped
         * as a repeat.
         */
        private int currentPage = -1;
        private int unusedPage = 0;
        private View[] tabs;
        boolean compact = false;
        int selectedTab = 0;
        boolean dirty = false;
        /**
         * Colors use the #AARRGGBB form read by Color.parseColor, so the overlay and pager colors
         * are translucent black.
         */
        String iconColor = "#FFFFFF";
	    String overlayColor = "#80000000";
	    String pagerColor = "#60000000";
	    /**
	     * Set by setOnEmojiClickListener and read by the grids at tap time to deliver the chosen
	     * text.
	     */
	    public EmojiArtGrid.OnEmojiClickListener emojiListener;

        

         @SuppressLint("NewApi")
         public EmojiArtPopup(View view, Context context, boolean compact) 
	  {
		super(context);
	    this.compact = compact;
		this.context = context;
	    // The anchor is the view that show() passes to showAtLocation.
	    this.anchor = view;
		setContentView(createView());
		

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        
        // Full width and a fixed height of 255 pixels, since PopupWindow sizes are given in
        // pixels.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, 255);
		setBackgroundDrawable(null);
		
	  }
	
	  @SuppressLint("NewApi")
      private View createView()
	  {
		  LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

          // Inflated without a parent; root is returned and becomes the popup's content view.
          root = inflater.inflate(R.layout.emojiarts, null, false);

          pager = ((ViewPager)root.findViewById(R.id.emojiarts_pager));
          LinearLayout tabStrip = (LinearLayout)root.findViewById(R.id.emojiarts_tab);
          
          root.setBackgroundColor(Color.TRANSPARENT);
          // The listener must be registered before setCurrentItem below so that the opening page
          // marks its tab.
          pager.setOnPageChangeListener(this);
          // The recents grid gets a null listener, so taps on it are not recorded again, while
          // each category grid gets this popup as listener so its picks reach onEmojiSelected. The
          // page order here must match the tab indices below.
          pagerAdapter = new EmojiArtPagerAdapter(Arrays.asList(

        		  new EmojiArtGrid[] 
        		     { 
        				new RecentEmojiGrid(context, null, null, this, compact),
            	    	new EmojiArtGrid(context, EmojiArtResources.christmas,      this, this, compact),
            	    	new EmojiArtGrid(context, EmojiArtResources.flowers,        this, this, compact),
            	    	new EmojiArtGrid(context, EmojiArtResources.food,           this, this, compact),
            	    	new EmojiArtGrid(context, EmojiArtResources.fun,            this, this, compact),
            	    	new EmojiArtGrid(context, EmojiArtResources.gesture,        this, this, compact),
            	    	new EmojiArtGrid(context, EmojiArtResources.greetings,      this, this, compact),
            	    	new EmojiArtGrid(context, EmojiArtResources.heart,          this, this, compact),
            	    	new EmojiArtGrid(context, EmojiArtResources.kiss,           this, this, compact),
            	    	new EmojiArtGrid(context, EmojiArtResources.life,           this, this, compact),
            	    	new EmojiArtGrid(context, EmojiArtResources.mood,           this, this, compact),
            	    	new EmojiArtGrid(context, EmojiArtResources.myArt1,         this, this, compact),
            	    	new EmojiArtGrid(context, EmojiArtResources.myArt2,         this, this, compact),
            	    	new EmojiArtGrid(context, EmojiArtResources.newYear,        this, this, compact),
            	    	new EmojiArtGrid(context, EmojiArtResources.pet,            this, this, compact),
            	    	new EmojiArtGrid(context, EmojiArtResources.thanks,    		this, this, compact),
            	    	new EmojiArtGrid(context, EmojiArtResources.valentine,      this, this, compact),
            	    	new EmojiArtGrid(context, EmojiArtResources.weather,        this, this, compact)
             	     }
        		  )
        		
        		);

	          
	      
	      pager.setAdapter(pagerAdapter);
			
	      // Eighteen tabs, one per page, so tab i selects pager item i.
	      tabs = new View[18];
	      
	      tabs[0] = root.findViewById(R.id.emojiarts_tab_0_recents);
	      tabs[1] = root.findViewById(R.id.emojiarts_tab_1_christmas);
	      tabs[2] = root.findViewById(R.id.emojiarts_tab_2_flowers);
	      tabs[3] = root.findViewById(R.id.emojiarts_tab_3_food);
	      tabs[4] = root.findViewById(R.id.emojiarts_tab_4_fun);
	      tabs[5] = root.findViewById(R.id.emojiarts_tab_5_gesture);
	      tabs[6] = root.findViewById(R.id.emojiarts_tab_6_greetings);
	      tabs[7] = root.findViewById(R.id.emojiarts_tab_7_heart);
	      tabs[8] = root.findViewById(R.id.emojiarts_tab_8_kiss);
	      tabs[9] = root.findViewById(R.id.emojiarts_tab_9_life);
	      tabs[10] = root.findViewById(R.id.emojiarts_tab_10_mood);
	      tabs[11] = root.findViewById(R.id.emojiarts_tab_11_myart1);
	      tabs[12] = root.findViewById(R.id.emojiarts_tab_12_myart2);
	      tabs[13] = root.findViewById(R.id.emojiarts_tab_13_newyear);
	      tabs[14] = root.findViewById(R.id.emojiarts_tab_14_pet);
	      tabs[15] = root.findViewById(R.id.emojiarts_tab_15_thanks);
	      tabs[16] = root.findViewById(R.id.emojiarts_tab_16_valentine);
	      tabs[17] = root.findViewById(R.id.emojiarts_tab_17_weather);

          for (int tab = 0; tab < tabs.length; tab++) 
	      {
		    // Copied into a final local so each click listener keeps its own index.
		    final int t = tab;
		    tabs[tab].setOnClickListener(new View.OnClickListener() 
		    {
              @Override
		      public void onClick(View v) 
		       {
		    	  pager.setCurrentItem(t);
		       }
		    });
	      }
          

          pager.setBackgroundColor(Color.parseColor(pagerColor));

          
          
          ImageButton back = (ImageButton) root.findViewById(R.id.emojiarts_backspace);
          back.setColorFilter(Color.parseColor(iconColor));
          back.setBackgroundColor(Color.TRANSPARENT);
          
          // recents must be assigned before any page selection, because onPageSelected stores the
          // page in it.
          recents = RecentEmojiArts.getInstance(root.getContext());
          int pageToShow = recents.getPage();
          // Page 0 is the recents grid, so with no recents the Christmas page opens instead.
          // Example: a stored page 0 with an empty list gives 1; a stored page 4 stays 4.
          if (pageToShow == 0 && recents.size() == 0) pageToShow = 1;
  		
          
          // The pager already sits on item 0 after setAdapter, so setCurrentItem(0) would report
          // no change; the tab is marked by calling onPageSelected directly.
          if (pageToShow == 0) 
	      {
	           onPageSelected(pageToShow);
	      }
          else
          {
	    	 // false skips the scroll animation; the registered listener then runs onPageSelected
	    	 // for this page.
	    	 pager.setCurrentItem(pageToShow, false);
          }
          return root;
      }
	  
	  public View getView()
	  {
		  return root;
	  }

	  View anchor;
	

      private PagerAdapter pagerAdapter;
	
	  private static class EmojiArtPagerAdapter extends PagerAdapter
	 {

	    /**
	    * the list of pages
	    */
	    private List<EmojiArtGrid> pages;

	    /**
	     * Constructor that receives a list with the pages
	     * @param pages
	     */
	    public EmojiArtPagerAdapter(List<EmojiArtGrid> pages)
	     {
		     super();
		     this.pages = pages;
	     }

	      /**
	      * Returns the count of pages
	      */
	      @Override
	      public int getCount()
          {
		     return pages.size();
	      }

	     /**
	     * Creates a view of the page
	     */
	     @Override
	     public Object instantiateItem(ViewGroup container, int position) {
		 // Pages are built once in createView and their views are reused; the view itself is
		 // returned as the page key, which isViewFromObject compares by identity.
		 EmojiArtGrid gridView = pages.get(position);

		 View view  = gridView.view;
		 container.addView(view, 0);
		 return view;
	  }

	  /**
	  * Destroys the page
	  */
	  @Override
	  public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view; the grid stays in the list and its view can be attached again.
		container.removeView((View) object);
	  }

	  /**
	   * Returns whether the view is the given page object
	   */
	  @Override
	  public boolean isViewFromObject(View view, Object object) {
		return object == view;
	  }
		

      public RecentEmojiGrid getRecentsGrid()
		  {
	          // Returns the first RecentEmojiGrid in the list, which createView puts at index 0,
	          // or null when there is none.
	          RecentEmojiGrid recent = null;
			  for (EmojiArtGrid gridView : pages) {
		     	if (gridView instanceof RecentEmojiGrid) 
				{
			  		recent = (RecentEmojiGrid) gridView;
			  		break;
			  	}
	  		  }
	  		return recent;
	      }
		
	}
		
    @Override
	public void onPageScrollStateChanged(int state) 
	{
	}
	
    @Override
	public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) 
	{
	}
    
	@Override
	public void onPageSelected(int page) 
	{

			// Reselecting the current page does nothing.
			if (currentPage == page) return;
			switch (page) {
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
			case 10:
			case 11:
			case 12:
			case 13:
		    case 14:
			case 15:
			case 16:
			case 17:
			case 18:
				// The bounds check covers the starting value -1, when there is no previous tab to
				// clear.
				if (currentPage >= 0 && currentPage < tabs.length) {
					tabs[currentPage].setSelected(false);
				}
				// Example: moving from page 3 to 5 deselects tabs[3], selects tabs[5] and persists
				// 5, so the next createView reopens that page.
				tabs[page].setSelected(true);
				currentPage = page;
				recents.setPage(currentPage);
				break;
		   }
	}
		
	
	/**
	 * Called by the category grids on each tap; the recents grid then records the emoji and
	 * refreshes its adapter.
	 */
	@Override
	 public void onEmojiSelected(Context context, String emoji) 
	 {
		 ((EmojiArtPagerAdapter) pager.getAdapter()).getRecentsGrid().onEmojiSelected(context, emoji);
     }
	
	public void setSize(int w, int h)
	{
		super.setWidth(w);
		super.setHeight(h);
	}

	public void setOnEmojiClickListener(EmojiArtGrid.OnEmojiClickListener listener) 
	{ 
		emojiListener = listener; 
	}
	
	
	public void setPopupListener(PopupListener listener)
	{
		this.listener = listener;
	}
	
	
	public void refresh(boolean compact)
	{
	 if (this.root != null)
     {
		 
		// The current item is read before the content is replaced, and dismiss also saves the
		// recents list. Nothing happens until createView has run once.
		this.pagerAdapter = null;
		this.selectedTab  = this.pager.getCurrentItem();
		dismiss();
		this.compact = compact;
		setContentView(createView());
		// currentPage keeps its old value across the rebuild, so the onPageSelected calls in
		// createView and below can return early; selecting the new tab view here covers that case.
		this.tabs[this.selectedTab].setSelected(true);
		pager.setCurrentItem(this.selectedTab);
		onPageSelected(this.selectedTab);
        // When the window is not showing, it is shown now if ready; otherwise showWhenReady
        // records a pending show.
        if (!isShowing())
        if (isReady())
        {
			show();
        }
        else
        {
            showWhenReady();
        }
      }
	}
	
	public void show()
	{
		// Places the popup at the bottom of the anchor's window with no offset.
		showAtLocation(this.anchor, Gravity.BOTTOM, 0, 0);
	}
	

    public void showWhenReady()

	{
	    if (isReady()) 
		{
	    	show();
	    }
	    else
		{
	    	// Records that a show was requested while not ready.
	    	this.pendingShow = true;
	    }
	}
	
		 
    public Boolean isReady()
	{
       return this.ready;
	}
	
	@Override
	public void dismiss()
	{
		super.dismiss();
		// Recents are saved on every dismissal, including the one inside refresh.
		RecentEmojiArts.getInstance(this.context).save();
	}
	
	/**
	 * Empty marker type; EmojiArtKeyboard passes an anonymous instance of it.
	 */
	public interface PopupListener{	}
	
	private RecentEmojiArts recents;
	 
  }
