/*
 * Ten smiling text faces, held in order in one public static array.
 */
package picedit.emoticon;

public class SmilingEmoticons {

	public static final String[] faces = {
			"(＾▽＾)",
			"(◕‿◕)",
			"(｡◕‿◕｡)",
			"(^‿^)",
			"(*^‿^*)",
			"(≧◡≦)",
			"(´･ᴗ･ ` )",
			"(◠‿◠)",
			"ヽ(・∀・)ﾉ",
			"(✿◠‿◠)"
	};
}
