/*
 * Ten crying text faces held in one public static array.
 */
package picedit.emoticon;

public class CryingEmoticons {

	public static final String[] faces = {
			"(╥﹏╥)",
			"(ಥ﹏ಥ)",
			"(T_T)",
			"(;﹏;)",
			"(ᗒᗣᗕ)՞",
			"( ; ω ; )",
			"(πーπ)",
			"(ノ_<。)",
			"｡ﾟ(ﾟ´Д｀ﾟ)ﾟ｡",
			"(´；ω；`)"
	};
}
