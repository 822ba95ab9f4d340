/*
 * Extends the platform Keyboard so that, while the layout XML is parsed, every key is built as a
 * CustomKey. The enter, delete, space, mode-change, shift and -101 keys are remembered by their
 * first code. The setters and updateEnterKey then change those remembered keys' icons and labels
 * in place, and each does nothing if the layout had no such key. The enter key falls back to
 * defaultIcon, so until setDefaultIcon runs, that fallback clears the icon.
 */
package picedit.traslatekeyboard.kannadakeyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

/**
 * The key fields have no initializers because createKeyFromXml fills them while super() runs; an
 * initializer would reset them after the super constructor returns.
 */
public class KeyboardLayout extends Keyboard {
    private Key enterKey;
    private Key deleteKey;
    private Key spaceKey;
    private Key symbolKey;
    private Key symbolKeyAlt;
    private Key numberKey;
    private Key numberKeyAlt;
    private Key shiftKey;
    private Drawable defaultIcon;
    private Context context;
    private Settings2 settings;
    public KeyboardLayout(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
        this.context=context;
        this.settings=Settings2.getInstance(context);
    }

    void updateEnterKey(Resources res, int fieldOptions){
        if(enterKey!=null){
            // The mask keeps the action bits and the no-enter-action flag together, so a field
            // with that flag matches none of the labelled cases. For example, GO (2) plus the flag
            // is not 2 and falls to default, which restores defaultIcon and drops the label.
            // Search shares the default branch, and only the labelled branches clear iconPreview.
            switch ((fieldOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION))) {
                case EditorInfo.IME_ACTION_GO:
                    enterKey.iconPreview = null;
                    enterKey.icon = null;
                    enterKey.label = res.getText(R.string.label_go_key);
                    break;
                case EditorInfo.IME_ACTION_SEARCH:
                default:
                    enterKey.icon = defaultIcon;
                    enterKey.label = null;
                    break;
                case EditorInfo.IME_ACTION_NEXT:
                    enterKey.iconPreview = null;
                    enterKey.icon = null;
                    enterKey.label = res.getText(R.string.label_next_key);
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    enterKey.iconPreview = null;
                    enterKey.icon = null;
                    enterKey.label = res.getText(R.string.label_send_key);
                    break;
            }
        }

    }
    void setDeleteKeyIcon(Drawable icon){
        if(deleteKey!=null){
            deleteKey.icon=icon;
        }
    }
    void setSymbolKeyIcon(Drawable icon){
        if(symbolKey!=null){
            symbolKey.icon=icon;
        }

    }
    void setDefaultIcon(Drawable dIcon){
        this.defaultIcon=dIcon;
        if(enterKey!=null){
            enterKey.icon=defaultIcon;
        }
    }
    void setSpaceKeyIcon(Drawable icon){
        if(spaceKey!=null){
            spaceKey.icon=icon;
        }

    }
    void setNumberKeyIcon(Drawable icon){
        if(numberKey!=null){
            numberKey.icon=icon;
        }

    }
    void setShiftKeyIcon(Drawable icon){
        if(shiftKey!=null){
            shiftKey.icon=icon;
        }

    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        // The Keyboard constructor calls this once per key, before the constructor body runs. Only
        // codes[0] is checked, and if two keys share a code the later one is kept. 10 and 32 are
        // the newline and space characters.
        Key key = new CustomKey(res, parent, x, y, parser);
        if(key.codes[0]==10){
            enterKey=key;
        }else if(key.codes[0]==KEYCODE_DELETE){
            deleteKey=key;
        }else if(key.codes[0]==32){
            spaceKey=key;
        }else if(key.codes[0]==KEYCODE_MODE_CHANGE){
            symbolKey=key;
            symbolKeyAlt=new CustomKey(res,parent,x,y,parser);
        }else if(key.codes[0]==-101){
            numberKey=key;
            numberKeyAlt=new CustomKey(res,parent,x,y,parser);
        }else if(key.codes[0]==KEYCODE_SHIFT){
            shiftKey=key;
        }
        return key;
    }


    static class CustomKey extends Key{

        public CustomKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
            super(res,parent,x,y,parser);
        }

        @Override
        public boolean isInside(int x, int y) {
            // For the cancel key the touch is moved 10 px up before the normal test. A touch up to
            // 10 px below the key's bottom then hits it, and its top 10 px no longer do, edge
            // flags aside.
            if(codes[0]==KEYCODE_CANCEL){
                y=y-10;
            }
            return super.isInside(x,y);
        }
    }
}
