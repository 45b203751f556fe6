/*
 * Mutable int holder that lets a value be changed through a shared reference.
 */
package sticker.model;

public class IntBox
{
	public int value;

	public IntBox(int initialValue) {
		this.value = initialValue;
	}
}
