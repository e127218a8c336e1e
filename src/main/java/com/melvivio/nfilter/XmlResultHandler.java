/*
 * SAX handler that gathers the text of every element into one buffer; getResult returns it
 * trimmed.
 */
package com.melvivio.nfilter;

import org.xml.sax.helpers.DefaultHandler;

/*
 * 키 문서의 문자 데이터를 모은다
 * */
public class XmlResultHandler extends DefaultHandler
{
	private final StringBuilder text = new StringBuilder();

	@Override
	public void characters(char[] ch, int start, int length)
	{
		// A parser may split one text node across several calls, so chunks are appended rather
		// than replaced.
		text.append(ch, start, length);
	}

	public String getResult()
	{
		return text.toString().trim();
	}
}
