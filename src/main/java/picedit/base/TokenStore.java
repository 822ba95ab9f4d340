/*
 * Builds a string from a string resource and stores it in the sticker theme preferences under the
 * key "tokenid".
 */
package picedit.base;

import android.content.Context;
import android.content.SharedPreferences;

import picedit.traslatekeyboard.kannadakeyboard.R;
import picedit.traslatekeyboard.kannadakeyboard.StickerManager;

public class TokenStore {

	public static String getPassword(Context con, int themeId)
	{
		String uKey="";

		// Removes every period and every capital M from the resource text; themeId does not affect
		// the result.
		uKey = con.getString(R.string.path_password).replace(".", "").replace("M", "");

		return uKey;
	}
	
	public static void saveTokenId(Context con, int themeId)
	{
		SharedPreferences.Editor editor =con.getSharedPreferences(StickerManager.themePrefsName, 0).edit();

		editor.putString("tokenid", getPassword(con, 1));

		// commit writes synchronously, so the value is saved when the method returns.
		editor.commit();
	}
	
}
