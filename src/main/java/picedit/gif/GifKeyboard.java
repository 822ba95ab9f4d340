/*
 * Thin wrapper that owns a GifPopup built around the given view and forwards its lifecycle to it:
 * setEnabled reloads it with the new flag, start adds pending stickers, and stop dismisses it.
 */
package picedit.gif;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputConnection;

public class GifKeyboard 
{
	View view;
	GifPopup helper;
    Context context;
    boolean enabled = false;
    InputConnection inputConnection;

    public GifKeyboard(Context context, View view)

    {
        this.context = context;
        this.view = view;
        // enabled is still false here, so the popup is first built with that flag.
        this.helper = new GifPopup(this.view, this.context, this.enabled);
    }

    private void refresh()

    {
      this.helper.reload(this.enabled);
    }

    public View getView()
    {
     return this.helper.getPopupView();   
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

    public void stop()
   
    {
    	helper.dismiss();
    }
        
    public void start()
    
    {
        helper.addPendingStickers();
    }

    public void attachListeners()
    {

       // Passes empty StickerGridPanel.Callback and GifPopup.Callback implementations, so no
       // behaviour is attached to either.
       helper.setListener(new StickerGridPanel.Callback(){	});
       helper.setListener(new GifPopup.Callback(){	});
    }

}
