/*
 * A public static array of ten blushing text faces, kept in a fixed order.
 */
package picedit.emoticon;

public class BlushingEmoticons {

	public static final String[] faces = {
			"(⁄ ⁄•⁄ω⁄•⁄ ⁄)",
			"(*/ω＼*)",
			"(〃▽〃)",
			"(*^.^*)",
			"(„ಡωಡ„)",
			"(//▽//)",
			"(o^ ^o)",
			"(*ノωノ)",
			"(⁄ ⁄>⁄ ▽ ⁄<⁄ ⁄)",
			"(｡•ㅅ•｡)"
	};
}
