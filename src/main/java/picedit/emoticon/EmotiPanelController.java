/*
 * Owns an emoticon popup and commits each picked emoticon as text to the current input connection.
 * setUseCustom reloads the popup with the new flag.
 */
package picedit.emoticon;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputConnection;

public class EmotiPanelController {

    Context	context;
    EmotiPopup	popup;
    View	view;

    boolean flag = false;

    InputConnection inputConnection;


    public EmotiPanelController(Context context, View view){
        this.context = context;
        this.view = view;
        // The popup starts with the flag false, and only setUseCustom changes it afterwards.
        popup = new EmotiPopup(view, context, flag);
    }

    private void refresh(){
        popup.reload(flag);
    }

    public View getView(){
        return popup.getPanelView();
    }

    public void setInputConnection(InputConnection ic){
        this.inputConnection = ic;
    }

    public void setUseCustom(boolean flag) {

        this.flag = flag;
        refresh();
    }

    public void bindListeners(){
        popup.setEmotiListener(new EmotiGrid.EmotiClickListener() {
            @Override
            public void onEmotiSelected(String emoti) {
                // The connection is read on each tap, so it may be set before or after binding.
                // Without one, taps are dropped.
                if (inputConnection != null && emoti != null){
                    inputConnection.commitText(emoti, 1);
                }

            }

        });
        popup.setPanelListener(new EmotiPopup.EmotiPanelListener() {

        });

    }

}
