/*
 * Holds the emoji-art categories as static string arrays that the popup uses to build its pages.
 * The fields stay null until an instance is constructed. The constructor copies each category from
 * StickerManager.emojiArtMap by its key, and constructing another instance reloads all of them
 * from the map.
 */
package picedit.emojiart;

import picedit.traslatekeyboard.kannadakeyboard.StickerManager;

public class EmojiArtResources 
{

    public static String[] christmas;
    public static String[] flowers;
    public static String[] food;
    public static String[] fun;
    public static String[] gesture;
    public static String[] greetings;
    public static String[] heart;
    public static String[] kiss;
    public static String[] life;
    public static String[] mood;
    public static String[] myArt1;
    public static String[] myArt2;
    public static String[] newYear;
    public static String[] pet;
    public static String[] thanks;
    public static String[] valentine;
    public static String[] weather;
		
	/**
	 * Must run before EmojiArtPopup.createView; otherwise each category grid receives a null array
	 * and falls back to the Christmas field, which is then null as well.
	 */
	public EmojiArtResources() 
	{
		christmas = StickerManager.emojiArtMap.get("Christmas");
		flowers   = StickerManager.emojiArtMap.get("Flowers");
		food      = StickerManager.emojiArtMap.get("Food");
		fun       = StickerManager.emojiArtMap.get("Fun");
		gesture   = StickerManager.emojiArtMap.get("Gesture");
		greetings = StickerManager.emojiArtMap.get("Greetings");
		heart     = StickerManager.emojiArtMap.get("Heart");
		kiss      = StickerManager.emojiArtMap.get("Kiss");
		life      = StickerManager.emojiArtMap.get("Life");
		mood      = StickerManager.emojiArtMap.get("Mood");
		myArt1    = StickerManager.emojiArtMap.get("Myart1");
		myArt2    = StickerManager.emojiArtMap.get("Myart2");
		newYear   = StickerManager.emojiArtMap.get("Newyear");
		pet       = StickerManager.emojiArtMap.get("Pet");
		thanks    = StickerManager.emojiArtMap.get("Thanks");
		valentine = StickerManager.emojiArtMap.get("Valentine");
		weather   = StickerManager.emojiArtMap.get("Weather");
		
	}
}
