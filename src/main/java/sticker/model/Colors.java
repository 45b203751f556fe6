/*
 * Holds one shared colour value, set to red.
 */
package sticker.model;

import android.graphics.Color;

public class Colors 
{
	 public static  int red = Color.RED;
}
