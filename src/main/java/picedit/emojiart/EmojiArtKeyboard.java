/*
 * Connects the emoji-art popup to an input method: it owns an EmojiArtPopup anchored to the given
 * view, rebuilds it whenever the enabled flag changes, and, after attachListeners, writes each
 * tapped emoji into the current InputConnection.
 */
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

  public EmojiArtKeyboard(Context context, View view)

  {
      this.context = context;
      this.view = view;
      // The enabled flag is passed as the popup's compact setting.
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

  public void setInputConnection(InputConnection inputConnection)
  {
       this.inputConnection = inputConnection;
  }

  public void setEnabled(boolean enabled)

  {
      this.enabled = enabled;
      refresh();
  }

 
      
  public void attachListeners()
  {
      this.popup.setOnEmojiClickListener(new EmojiArtGrid.OnEmojiClickListener()
      {
           public void onEmojiClick(String emoji)
           {
             // The connection is read at tap time, so setInputConnection may come before or after
             // attachListeners; a newCursorPosition of 1 leaves the cursor after the inserted
             // text.
             if (inputConnection != null && emoji != null)
	         inputConnection.commitText(emoji, 1);
           }
     }
     );
     this.popup.setPopupListener(new EmojiArtPopup.PopupListener(){ });
  }
      
	
}
