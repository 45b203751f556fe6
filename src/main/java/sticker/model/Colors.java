package sticker.model;

public class Colors 
{
	 /**
	  * Static but not final: one assignment changes it for every reader.
	  */
	 public static  int red = -65536;
}
