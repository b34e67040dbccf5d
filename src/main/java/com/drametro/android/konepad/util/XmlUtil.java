/*
 * Turns an XML string into a list of typed key/value entries and writes such a list into the app's
 * preferences. getConfigList walks the document with a pull parser and builds one XMLConfig for
 * each boolean, int, long or string element, skipping all other tags. SaveXmlConfi then takes each
 * entry and calls the AboutPreferences saver that matches its type. Any parse failure makes
 * getConfigList return null rather than a partial list.
 */
package com.drametro.android.konepad.util;

import android.util.Xml;

import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.model.XMLConfig;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlUtil 
{

	public static List<XMLConfig> getConfigList(String info)
	{

		// Filled in document order, so a key that appears twice yields two entries and the later
		// one is saved last.
		List<XMLConfig> mXMLConfigList = new ArrayList<XMLConfig>();
		
		try {
			InputStream fis = new ByteArrayInputStream(info.getBytes());
			XmlPullParser parser = Xml.newPullParser();

			parser.setInput(fis, "utf-8");

			int type = parser.getEventType();

			XMLConfig mXMLConfig;

			while (type != XmlPullParser.END_DOCUMENT) 
			{
				String nodeName = parser.getName();
				// A fresh object is made on every parser event but kept only when a matching start
				// tag fills it.
				mXMLConfig = new XMLConfig();

				switch (type) 
				{

				case XmlPullParser.START_TAG:
					if ("boolean".equals(nodeName)) 
					{
						mXMLConfig.setType("boolean");
						// Attributes are read by position, so the key must be the first attribute
						// and, for boolean, int and long elements, the value the second.
						mXMLConfig.setKey(parser.getAttributeValue(0));
						mXMLConfig.setValue(parser.getAttributeValue(1));

						mXMLConfigList.add(mXMLConfig);
					}
					else if ("int".equals(nodeName)) 
					{
						mXMLConfig.setType("int");
						mXMLConfig.setKey(parser.getAttributeValue(0));
						mXMLConfig.setValue(parser.getAttributeValue(1));

						mXMLConfigList.add(mXMLConfig);
					}
					else if ("long".equals(nodeName)) 
					{
						mXMLConfig.setType("long");
						mXMLConfig.setKey(parser.getAttributeValue(0));
						mXMLConfig.setValue(parser.getAttributeValue(1));
						mXMLConfigList.add(mXMLConfig);
					}
					else if ("string".equals(nodeName)) 
					{
						mXMLConfig.setType("string");
						mXMLConfig.setKey(parser.getAttributeValue(0));
						
						// String elements keep their value as text content, which nextText reads;
						// this also moves the parser to the closing tag.
						String string = parser.nextText();

						if (string != null) {
							mXMLConfig.setValue(string);
						} else {
							mXMLConfig.setValue("");
						}
						mXMLConfigList.add(mXMLConfig);
					}
					break;

				}

				type = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Null, not an empty list, tells the caller the input could not be parsed.
			return null;
		}
		

		return mXMLConfigList;
	}


	public static void SaveXmlConfi(List<XMLConfig> mXMLConfigList) 
	{
		for (int i = 0; i < mXMLConfigList.size(); i++) 
		{
			XMLConfig mXMLConfig = mXMLConfigList.get(i);
			if ("boolean".equals(mXMLConfig.getType())) {

				// Only the exact text "true" or "false" is saved; any other boolean value is
				// skipped.
				if ("true".equals(mXMLConfig.getValue())) {
					AboutPreferences.saveBooleanPreference(mXMLConfig.getKey(), true);
				} 
				else if ("false".equals(mXMLConfig.getValue()))
				{
					AboutPreferences.saveBooleanPreference(mXMLConfig.getKey(), false);
				}
			} 
			else if ("int".equals(mXMLConfig.getType())) 
			{
				// Example: an int entry with key "x" and value "3" saves 3 under "x"; a
				// non-numeric value throws NumberFormatException, which is not caught here.
				AboutPreferences.saveIntPreference(mXMLConfig.getKey(), Integer.parseInt(mXMLConfig.getValue()));
			} 
			else if ("long".equals(mXMLConfig.getType())) 
			{
				AboutPreferences.saveLongPreference(mXMLConfig.getKey(), Long.parseLong(mXMLConfig.getValue()));
			} 
			else if ("string".equals(mXMLConfig.getType()))
			{
				AboutPreferences.saveStringPreference(mXMLConfig.getKey(), mXMLConfig.getValue());
			}
		}
	}
}
