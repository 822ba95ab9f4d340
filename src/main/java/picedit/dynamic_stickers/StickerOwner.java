/*
 * Marker interface with no methods; RecentStickerPage implements it.
 */
package picedit.dynamic_stickers;

public interface StickerOwner {

}
