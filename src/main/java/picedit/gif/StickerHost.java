/*
 * A memberless interface: RecentPanel implements it, and panel constructors take one as the host.
 */
package picedit.gif;

public interface StickerHost {
}
