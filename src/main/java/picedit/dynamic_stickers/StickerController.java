/*
 * Wraps a StickerPopup anchored to a view and forwards tab building, new-sticker loading and
 * listener binding to it. The visible flag starts false; it is handed to the popup at construction
 * and again through reload on each setVisible call.
 */
package picedit.dynamic_stickers;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputConnection;

public class StickerController {

    Context context;
    StickerPopup popup;
    View anchor;
    InputConnection inputConnection;
    boolean visible = false;

    public StickerController(Context context, View anchor){
        this.context = context;
        this.anchor = anchor;
        this.popup = new StickerPopup(anchor, context,this.visible);
    }


    /**
     * setVisible stores the flag first, so reload always receives the new value.
     */
    private void syncVisibility(){
        this.popup.reload(this.visible);
    }

    public View getView(){
        return this.popup.getView();
    }

    public void setInputConnection(InputConnection conn){
        this.inputConnection = conn;
    }

    public void setVisible(boolean show){
        this.visible = show;
        syncVisibility();
    }

      public void rebuildTabs(){
          this.popup.buildTabs();
    }

    public void addNewStickers(){
        this.popup.addNewStickers();


    }

    /**
     * Registers listeners on the popup created in the constructor.
     */
    public void bindListeners(){
        this.popup.setStickerListener(new StickerPage.StickerListener() {

        });
        this.popup.setPanelListener(new StickerPopup.StickerPanelListener() {

        });
    }



}
