/*
 * Null-safe string helpers: null and zero-length strings count as empty, and nonNullOrEmpty turns
 * them into an empty string.
 */
package com.melvivio.nfilter;

public class StringUtils 
{
	public static boolean isNotEmpty(String str) 
	{
		if(str == null || str.length() <= 0) 
		{
			return false;
		}
		return true;
	}
	
	public static String nonNullOrEmpty(String str) 
	{
		if(isNotEmpty(str)) 
		{
			return str;
		}
		return "";
	}
}
