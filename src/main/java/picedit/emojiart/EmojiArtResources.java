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
		
	public EmojiArtResources() 
	{
		christmas = (String[]) StickerManager.emojiArtMap.get("Christmas");
		flowers   = (String[]) StickerManager.emojiArtMap.get("Flowers");
		food      = (String[]) StickerManager.emojiArtMap.get("Food");
		fun       = (String[]) StickerManager.emojiArtMap.get("Fun");
		gesture   = (String[]) StickerManager.emojiArtMap.get("Gesture");
		greetings = (String[]) StickerManager.emojiArtMap.get("Greetings");
		heart     = (String[]) StickerManager.emojiArtMap.get("Heart");
		kiss      = (String[]) StickerManager.emojiArtMap.get("Kiss");
		life      = (String[]) StickerManager.emojiArtMap.get("Life");
		mood      = (String[]) StickerManager.emojiArtMap.get("Mood");
		myArt1    = (String[]) StickerManager.emojiArtMap.get("Myart1");
		myArt2    = (String[]) StickerManager.emojiArtMap.get("Myart2");
		newYear   = (String[]) StickerManager.emojiArtMap.get("Newyear");
		pet       = (String[]) StickerManager.emojiArtMap.get("Pet");
		thanks    = (String[]) StickerManager.emojiArtMap.get("Thanks");
		valentine = (String[]) StickerManager.emojiArtMap.get("Valentine");
		weather   = (String[]) StickerManager.emojiArtMap.get("Weather");
		
	}
}
