package picedit.emojiart;

import android.content.Context;
import android.widget.GridView;

import picedit.traslatekeyboard.kannadakeyboard.R;

public class RecentEmojiGrid extends EmojiArtGrid implements EmojiSelectionListener
{
    EmojiArtAdapter adapter;
    private boolean compact2 = false;

	public RecentEmojiGrid(Context paramContext, String[] paramArrayOfString, EmojiSelectionListener paramEmoticonsPopupListener, EmojiArtPopup paramEmoticonsPopup, boolean pCompact)
	{
		super(paramContext, paramArrayOfString, paramEmoticonsPopupListener, paramEmoticonsPopup , pCompact);
		this.compact2 = pCompact;
        RecentEmojiArts recents = RecentEmojiArts.getInstance(super.view.getContext());
        adapter = new EmojiArtAdapter(view.getContext(), recents);
        GridView localGridView = (GridView)this.view.findViewById(R.id.Emojiart_GridView);
        localGridView.setAdapter(adapter);
		adapter.setListener(new OnEmojiClickListener() {
			 
			public void onEmojiClick(String paramString) {
              if (popup.emojiListener != null)
	          {
		         popup.emojiListener.onEmojiClick(paramString);
	          }
	         }
			}
		               
			);
        
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
		
	}
	
	@Override
	public void onEmojiSelected(Context paramEmoticonGridView, String paramEmoticon) 
	{
            RecentEmojiArts.getInstance(paramEmoticonGridView).pushRecent(paramEmoticon);
            if (adapter != null) adapter.notifyDataSetChanged();
    }

	
}
