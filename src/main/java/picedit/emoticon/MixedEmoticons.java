/*
 * Ten surprised, annoyed, puzzled or sleepy text faces in one public static array.
 */
package picedit.emoticon;

public class MixedEmoticons {

	public static final String[] faces = {
			"(⊙_⊙)",
			"(°ロ°) !",
			"(－‸ლ)",
			"(￣ヘ￣)",
			"(・・?)",
			"(￣～￣;)",
			"Σ(°△°|||)",
			"(ʘᗩʘ')",
			"(－_－) zzZ",
			"(￢_￢)"
	};
}
