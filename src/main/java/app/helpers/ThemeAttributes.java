/*
 * Holds a shared constant array of three raw integer attribute ids.
 */
package app.helpers;

public final class ThemeAttributes {

	public static final int attributeIds[] = new int[]{2130969392, 2130969397, 2130969398};
}
