/*
 * Callback that receives each chosen emoji art together with a context.
 */
package picedit.emojiart;

import android.content.Context;

public interface EmojiSelectionListener { 

  public void onEmojiSelected(Context context, String emoji);

}
