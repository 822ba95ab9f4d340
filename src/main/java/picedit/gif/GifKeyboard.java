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

    public GifKeyboard(Context pcontext, View pview)

    {
        this.context = pcontext;
        this.view = pview;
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
      
    public void setInputConnection(InputConnection paramInputConnection)
    {
         this.inputConnection = paramInputConnection;
    }

    public void setEnabled(boolean paramBoolean)

    {
        this.enabled = paramBoolean;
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

       helper.setListener(new StickerGridPanel.Callback(){	});
       helper.setListener(new GifPopup.Callback(){	});
    }

}
