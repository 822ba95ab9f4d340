/*
 * Callback that receives each emoticon string picked from a grid, together with its context.
 */
package picedit.emoticon;

import android.content.Context;

public interface EmotiPickListener {

	public void onEmotiPicked(Context context, String emotis);

}
