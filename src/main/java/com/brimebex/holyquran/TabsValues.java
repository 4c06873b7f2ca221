/*
 * Tag strings that name the four tabs in the TabHost and their fragments.
 */
package com.brimebex.holyquran;

public class TabsValues {
	
	///tabs values
	public static final String LIST_OF_RECITERS = "ListOfReciters";
	public static final String FAVORAITE ="Favoraite";
	public static final String DOWNLOADED ="Downloaded";
	public static final String ABOUT ="About";

}
