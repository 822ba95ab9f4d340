package picedit.emojiart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import picedit.traslatekeyboard.kannadakeyboard.R;

public class EmojiArtGrid
	{
		EmojiArtPopup popup;
		EmojiSelectionListener listener;
		public View view;
		String[] emojis;

		private boolean compact = false;


        public EmojiArtGrid(Context pContext, String[] paramArrayOfString, EmojiSelectionListener paramEmojiSelectionListener, EmojiArtPopup pop, boolean pCompact)

        {
            try
	      {
			  LayoutInflater localLayoutInflater = (LayoutInflater)pContext.getSystemService("layout_inflater");
	 	      this.popup = pop;
	 	      this.view = localLayoutInflater.inflate(R.layout.emojiart_grid, null);
	 	      setListener(paramEmojiSelectionListener);
	 	      GridView localGridView = (GridView)this.view.findViewById(R.id.Emojiart_GridView);
	 	      this.emojis = paramArrayOfString == null ? EmojiArtResources.christmas : paramArrayOfString;
			  
	 	      String[] arrayOfString = this.emojis;
	 	      List list = Arrays.asList(arrayOfString);
	 	      ArrayList array = new ArrayList(list);
	 	      EmojiArtAdapter localEmojiArtAdapter = new EmojiArtAdapter(this.view.getContext(), array);
	 	          localEmojiArtAdapter.setListener( new OnEmojiClickListener(){
					 
					public void onEmojiClick(String paramString)
                    
					{
                             if (popup.emojiListener != null)
	          
						     {
		                         popup.emojiListener.onEmojiClick(paramString);
	                         }
	 
	 	                     if (listener != null)
	          
						    {
		                        listener.onEmojiSelected(view.getContext(), paramString);
	                         }
	                     }
					}
		               
				);

	 	      localGridView.setAdapter(localEmojiArtAdapter);
	      }
          catch (Exception ex){};
      }
	
	
	
	public interface OnEmojiClickListener {

		public void onEmojiClick(String emoji);

	}
	
	private void setListener(EmojiSelectionListener paramEmoticonsPopupListener)
	  {
	    this.listener = paramEmoticonsPopupListener;
	  }
	
}
