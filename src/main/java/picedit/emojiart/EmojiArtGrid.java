/*
 * Builds one page of the emoji-art picker: the constructor inflates a grid layout, fills its
 * GridView through an EmojiArtAdapter, and keeps the inflated view in the public field that the
 * pager attaches. A tap on a cell goes first to the popup's emojiListener and then to the
 * selection listener, which the popup uses to record recents.
 */
package picedit.emojiart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Arrays;

import picedit.traslatekeyboard.kannadakeyboard.R;

public class EmojiArtGrid
	{
		EmojiArtPopup popup;
		EmojiSelectionListener listener;
		public View view;
		String[] emojis;

		private boolean compact = false;


        public EmojiArtGrid(Context context, String[] emojis, EmojiSelectionListener listener, EmojiArtPopup popup, boolean compact)

        {
            try
	      {
			  LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 	      this.popup = popup;
	 	      this.view = inflater.inflate(R.layout.emojiart_grid, null);
	 	      setListener(listener);
	 	      GridView gridView = (GridView)this.view.findViewById(R.id.Emojiart_GridView);
	 	      // A null array falls back to the Christmas set; RecentEmojiGrid passes null and then
	 	      // swaps in its own adapter.
	 	      this.emojis = emojis == null ? EmojiArtResources.christmas : emojis;
			  
	 	      // The adapter gets a new ArrayList copy, so later writes to the array are not seen
	 	      // by the grid.
	 	      EmojiArtAdapter adapter = new EmojiArtAdapter(this.view.getContext(), new ArrayList<String>(Arrays.asList(this.emojis)));
	 	          adapter.setListener( new OnEmojiClickListener(){
					 
					public void onEmojiClick(String emoji)
                    
					{
                             // popup and listener here are the constructor arguments, read at tap
                             // time rather than at construction.
                             if (popup.emojiListener != null)
	          
						     {
		                         popup.emojiListener.onEmojiClick(emoji);
	                         }
	 
	 	                     if (listener != null)
	          
						    {
		                        listener.onEmojiSelected(view.getContext(), emoji);
	                         }
	                     }
					}
		               
				);

	 	      gridView.setAdapter(adapter);
	      }
          catch (Exception ex){};
      }
	
	
	
	public interface OnEmojiClickListener {

		public void onEmojiClick(String emoji);

	}
	
	private void setListener(EmojiSelectionListener listener)
	  {
	    this.listener = listener;
	  }
	
}
