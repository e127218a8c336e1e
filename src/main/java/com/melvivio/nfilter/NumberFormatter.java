package com.melvivio.nfilter;

public class NumberFormatter
{
	/**
	 * Formats a number by adding a prefix for numbers less than 10
	 * @param number The number to format
	 * @return Formatted string representation
	 */
	public String formatNumber(int number) 
	{
		if(number < 10)
		{
			return KeypadController.decodeString("") + number;
		}
		
		return number + "";
	}
}
