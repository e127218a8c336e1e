/*
 * AsyncTask that fetches XML from the URL given as its first parameter and parses it with SAX,
 * collecting output through XmlResultHandler. The result string is both returned from
 * doInBackground and stored in resultXml for getResult. Any failure yields an empty string. The
 * lifecycle overrides only call their super versions.
 */
package com.melvivio.nfilter;

import android.os.AsyncTask;

import com.melvivio.nfilter.util.NFilterLOG;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XmlParseTask extends AsyncTask<String, Integer, String> {
	/**
	 * 5 × 60 × 1000 = 300000 ms, set on UrlReader before the connection opens.
	 */
	private int timeoutMs = 5 * 60 * 1000;
	private String resultXml;
	
	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}	
	
	@Override
	public String doInBackground(String... params) {
		// With no parameters the task returns an empty string without calling setResult, so
		// resultXml stays null.
		if(params.length == 0) {
			return "";
		}

		String urlAddress = params[0];
		SAXParserFactory spf = SAXParserFactory.newInstance();
		String resultTxt = "";
	
		try {
			SAXParser parser = spf.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			try {
				// Turning off both external entity features stops the parser from loading outside
				// entity content. A parser that rejects either feature throws SAXException, and
				// parsing then continues with its defaults.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch(SAXException e) {
				// 외부 엔티티 설정을 지원하지 않는 파서는 기본 설정으로 진행
			}
			XmlResultHandler resultHandler = new XmlResultHandler();			
			reader.setContentHandler(resultHandler);
			
			UrlReader urlReader = new UrlReader();
			urlReader.setTimeout(this.timeoutMs);
			
			reader.parse(new InputSource(urlReader.open(urlAddress)));
			
			this.setResult(resultHandler.getResult());
			resultTxt = resultHandler.getResult().toString();
		} 
		catch(SecurityException e) {
			String att = AppRestarter.xorDecode("");
			NFilterLOG.i(KeypadController.decodeString(""), att + e);
			resultTxt = "";
			this.setResult(resultTxt);
		}
		catch(Exception e) {
			String att = AppRestarter.xorDecode("");
			NFilterLOG.i(KeypadController.decodeString(""), att + e);
			resultTxt = "";
			this.setResult(resultTxt);
		}
		finally {

		}

		// This log runs on every path that reaches it, recording either the parsed result or the
		// empty string.
		String att = AppRestarter.xorDecode("");
		NFilterLOG.i(KeypadController.decodeString(""), att + resultTxt);

		return resultTxt;
	}
	
	/**
	 * Returns null until doInBackground stores a value.
	 */
	public String getResult() {
		return this.resultXml;
	}

	@Override
	public void onPostExecute(String result) {
		super.onPostExecute(result);
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
	}

	@Override
	public void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
	
	public void setResult(String result) {
		this.resultXml = result;
	}
}
