/*
 * Ten assorted text faces, such as the shrug and table flip, in one public static array.
 */
package picedit.emoticon;

public class MiscEmoticons {

	public static final String[] faces = {
			"¯\\_(ツ)_/¯",
			"(╯°□°）╯︵ ┻━┻",
			"┬─┬ノ( º _ ºノ)",
			"( •_•)>⌐■-■",
			"(⌐■_■)",
			"ʕ•ᴥ•ʔ",
			"(づ｡◕‿‿◕｡)づ",
			"ᕦ(ò_óˇ)ᕤ",
			"(¬‿¬)",
			"(ง'̀-'́)ง"
	};
}
