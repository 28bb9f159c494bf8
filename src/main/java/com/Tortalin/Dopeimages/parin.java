/*
 * Holds a samir object together with a long named utilized.
 */
package com.Tortalin.Dopeimages;

public class parin
{
	public samir expectancy;
	public long utilized;
}
