package picedit.emojiart;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputConnection;

public class EmojiArtKeyboard 
{
  EmojiArtPopup popup;
  Context context;
  View view;
  boolean enabled = false;
  InputConnection inputConnection;

  public EmojiArtKeyboard(Context pcontext, View pview)

  {
      this.context = pcontext;
      this.view = pview;
      this.popup = new EmojiArtPopup(this.view, this.context, this.enabled);
  }

  private void refresh()

  {
      this.popup.refresh(this.enabled);
  }

  public View getView()
  {
       return this.popup.getView();   
  }

  public void setInputConnection(InputConnection paramInputConnection)
  {
       this.inputConnection = paramInputConnection;
  }

  public void setEnabled(boolean paramBoolean)

  {
      this.enabled = paramBoolean;
      refresh();
  }

 
      
  public void attachListeners()
  {
      this.popup.setOnEmojiClickListener(new EmojiArtGrid.OnEmojiClickListener()
      {
           public void onEmojiClick(String paramString)
           {
             if (inputConnection != null && paramString != null)
	         inputConnection.commitText(paramString, 1);
           }
     }
     );
     this.popup.setPopupListener(new EmojiArtPopup.PopupListener(){ });
  }
      
	
}
