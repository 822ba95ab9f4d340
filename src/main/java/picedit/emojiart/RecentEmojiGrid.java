/*
 * Recents page of the picker: it reuses the base grid layout but backs its GridView with the
 * shared RecentEmojiArts list, and it refreshes that adapter whenever the popup forwards a new
 * pick.
 */
package picedit.emojiart;

import android.content.Context;
import android.widget.GridView;

import picedit.traslatekeyboard.kannadakeyboard.R;

public class RecentEmojiGrid extends EmojiArtGrid implements EmojiSelectionListener
{
    EmojiArtAdapter adapter;
    private boolean compact = false;

	public RecentEmojiGrid(Context context, String[] emojis, EmojiSelectionListener listener, EmojiArtPopup popup, boolean compact)
	{
		super(context, emojis, listener, popup , compact);
		this.compact = compact;
        RecentEmojiArts recents = RecentEmojiArts.getInstance(super.view.getContext());
        // Replaces the adapter set by the superclass, which was built from the Christmas fallback
        // when emojis is null, as createView passes it.
        adapter = new EmojiArtAdapter(view.getContext(), recents);
        GridView gridView = (GridView)this.view.findViewById(R.id.Emojiart_GridView);
        gridView.setAdapter(adapter);
		adapter.setListener(new OnEmojiClickListener() {
			 
			// Taps here only reach the popup's emojiListener and are not pushed to recents, so
			// picking from this page leaves the order unchanged.
			public void onEmojiClick(String emoji) {
              if (popup.emojiListener != null)
	          {
		         popup.emojiListener.onEmojiClick(emoji);
	          }
	         }
			}
		               
			);
        
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
		
	}
	
	@Override
	public void onEmojiSelected(Context context, String emoji) 
	{
            // Records the pick in the shared list and redraws the grid; the popup writes the list
            // to storage when it is dismissed.
            RecentEmojiArts.getInstance(context).pushRecent(emoji);
            if (adapter != null) adapter.notifyDataSetChanged();
    }

	
}
