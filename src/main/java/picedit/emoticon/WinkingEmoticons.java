/*
 * Ten winking text faces, some with a star, in one public static array.
 */
package picedit.emoticon;

public class WinkingEmoticons {

	public static final String[] faces = {
			"(^_-)",
			"(^_−)☆",
			"( ˘ ³˘)-☆",
			"(o‿∩)",
			"(･ω-)",
			"(^_-)-☆",
			"(>ω^)",
			"(¬‿-)",
			"( ･ω<)☆",
			"(-‿◦☀)"
	};
}
