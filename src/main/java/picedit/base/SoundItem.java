/*
 * Pairs a sound's display name with its Android resource id in plain mutable fields.
 */
package picedit.base;

public class SoundItem {
	public String name;
	public int resId;
}
