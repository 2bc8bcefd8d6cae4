/*
 * Static helpers for string checks and trimming, date conversions, XML escaping, URL handling and
 * CAML field-name extraction. Each method stands alone and keeps no shared state, apart from Trim
 * and join, which build on TrimStart and TrimEnd. Most methods return the input unchanged, or "",
 * when it is null or empty.
 */
package com.tibco.palette.bw6.sharepointrest.rs.utils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SPRestStringUtils {

	public SPRestStringUtils() {

	}

	/**
	 * Differs from IsNullOrEmpty in that a string of only spaces or other trimmable characters
	 * also counts as empty.
	 */
	public static boolean isNullOrWhitespace(String string) {
		if (string == null || string.trim().length() == 0)
			return true;
		else
			return false;
	}
	
	public static boolean IsNullOrEmpty(String string) {
		if (string == null || string.length() == 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Removes whole repeats of symbol rather than single characters, first from the front and then
	 * from the back.
	 */
	public static String Trim(String string, String symbol){
		if( !IsNullOrEmpty(string) && !IsNullOrEmpty(symbol) ){
			String str = TrimStart(string, symbol);
			str = TrimEnd(str, symbol);
			return str;
		}else{
			return string;
		}
	}
	
	public static String TrimStart(String string, String symbol){
		if( !IsNullOrEmpty(string) && !IsNullOrEmpty(symbol) ){
			String str = new String(string);
			// Strips one symbol at a time while the string still starts with it, e.g.
			// TrimStart("//a/", "/") gives "a/".
			while( str.startsWith(symbol)){
				// A string made only of repeated symbols, such as "///", ends as "".
				if( str.equals(symbol) ){
					return "";
				}
				str = str.substring(symbol.length());
			}
			return str;
		}else{
			return string;
		}
	}
	
	public static String TrimEnd(String string, String symbol){
		if( !IsNullOrEmpty(string) && !IsNullOrEmpty(symbol) ){
			String str = new String(string);
			while( str.endsWith(symbol)){
				if( str.equals(symbol) ){
					return "";
				}
				// Cuts symbol.length() characters off the end per pass, e.g. TrimEnd("a//", "/")
				// gives "a".
				str = str.substring(0, str.length() - symbol.length() );
			}
			return str;
		}else{
			return string;
		}
	}

	/**
	 * Convert Date to ISO8601 String.
	 * 
	 * @param date
	 * @return
	 */
	public static String DateToISO8601String(Date date) {
		if (date == null) {
			// Null gives a fixed all-zero timestamp string instead of throwing.
			return "0000-00-00T00:00:00Z";
		}
		// Both formatters use the JVM default time zone, and "Z" is appended as plain text to the
		// day and time parts.
		SimpleDateFormat dayf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timef = new SimpleDateFormat("HH:mm:ss");
		String day = dayf.format(date);
		String time = timef.format(date);
		return day + "T" + time + "Z";
	}

	/**
	 * Convert ISO8601 String to Date.
	 * 
	 * @param ISO8601String
	 * @return
	 */
	public static Date ISO8601StringToDate(String ISO8601String)
			throws ParseException {
		// Taken only when there is no 'T' at index 10 and no 'Z' or 'z' at index 19. The input is
		// then read as a 12-hour "MM/dd/yyyy hh:mm aaa" value and round-tripped through
		// "yyyy-MM-dd HH:mm:ss", so its seconds are always 0.
		if (ISO8601String.indexOf("T") != 10
				&& ISO8601String.indexOf("Z") != 19
				&& ISO8601String.indexOf("z") != 19) {

			DateFormat readFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aaa");
			DateFormat writeFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date date = null;

			date = readFormat.parse(ISO8601String);

			String formattedDate = "";
			if (date != null) {
				formattedDate = writeFormat.format(date);
			}
			
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date returnDate = format.parse(formattedDate);

			return returnDate;

		} else if (ISO8601String.indexOf("T") == 10) {
			// Only the first 'T' is replaced, which turns "yyyy-MM-ddTHH:mm:ss" into the
			// space-separated form parsed below.
			ISO8601String = ISO8601String.replaceFirst("T", " ");
		}
		if (ISO8601String.indexOf("Z") == 19) {
			ISO8601String = ISO8601String.replaceFirst("Z", "");
		}
		if (ISO8601String.indexOf("z") == 19) {
			ISO8601String = ISO8601String.replaceFirst("z", "");
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Parsed in the JVM default time zone. Text that does not fit the pattern throws
		// ParseException.
		Date date = format.parse(ISO8601String);
		return date;
	}

	/**
	 * Convert ISO8601 String to Date.
	 * 
	 * @param ISO8601String
	 * @return
	 */
	public static Date ISO8601StringToDateEx(String ISO8601String) {
		try {
			// Any ParseException yields the current time, so callers cannot tell a failed parse
			// from "now". A null argument still throws NullPointerException from indexOf.
			return ISO8601StringToDate(ISO8601String);
		} catch (ParseException e) {
			return new Date();
		}
	}

	/**
	 * Convert Date to RTF1123 String.
	 * 
	 * @param date
	 * @return
	 */
	public static String DateToRTF1123String(Date date) {
		if (date == null) {
			return "Thur, 01 Jan 1970 00:00:00 GMT";
		}
		// Locale.US keeps day and month names in English, and GMT fixes the zone whatever the
		// host's zone is.
		SimpleDateFormat format = new SimpleDateFormat(
				"EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		String dt = format.format(date);
		return dt;
	}

	public static String escapeXMLCharacterInText(String xmlText) {
		if (IsNullOrEmpty(xmlText)) {
			return xmlText;
		}
		String text = new String(xmlText);
		// '&' must be replaced first; otherwise the ampersands added for quotes and angle brackets
		// would be escaped a second time. Apostrophes are left as they are.
		text = text.replace("&", "&amp;").replace("\"", "&quot;")
				.replace("<", "&lt;").replace(">", "&gt;");
		return text;
	}

	public static boolean isAbsoluteURL(String url) {
		if (!IsNullOrEmpty(url)) {
			if (url.toLowerCase().startsWith("http://")
					|| url.toLowerCase().startsWith("https://")) {
				return true;
			}
		}
		return false;
	}
	
	
	public static String urlDecode(String url){
		if( url == null || url.length() == 0 ){
			return url;
		}
		try {
			// A literal '+' becomes %2B before decoding, so URLDecoder keeps it as a plus instead
			// of turning it into a space.
			url = url.replaceAll("\\+", "%2B");
			url = URLDecoder.decode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}
	
	
	public static void main(String[] args){
		
	}

	public static String join(String[] array, String ch){
		if( array == null || array.length == 0 ){
			return "";
		}else{
			String value = "";
			for(String str : array){
				if( str != null){
					// Null elements are skipped. The separator that trails the last element is
					// then trimmed, e.g. {"a", null, "b"} with "," gives "a,b,", then "a,b".
					value += str + ch;
				}
			}
			return SPRestStringUtils.Trim(value, ch);
		}
	}

	
	/**
	 * return relative path get from designerPath.
	 * 
	 * @param designerPath
	 * @return
	 */
	public static String getDesignerProjectRelativePath(String designerPath){
		// Null or blank input gives "". Otherwise a trailing "/.folder" is cut off, e.g.
		// "p/x/.folder" gives "p/x".
		if (designerPath != null && (designerPath == null || designerPath.trim().length()!=0)){
			if( designerPath.endsWith("/.folder")){
				return designerPath.substring(0, designerPath.length() - "/.folder".length());
			}
			return designerPath;
		}
		return "";

	}
	
	public static String getListNameValueFromDisplayName(String listNameDisplayName){
		if( IsNullOrEmpty(listNameDisplayName) ){
			return "";
		}
		// Returns the text after the first "---", e.g. "Shown---Value" gives "Value". Text without
		// the marker is returned whole.
		int valueIndex = listNameDisplayName.indexOf("---");
		if( valueIndex < 0 ){
			return listNameDisplayName;	
		}else{
			return listNameDisplayName.substring(valueIndex + "---".length());
		}
	}

	public static String trimUrlAndReplaceSlash(String url){
		if( IsNullOrEmpty(url) ){
			return "";
		}
		if( url.indexOf("//") > -1 ){
			url = url.substring( url.indexOf("//") + "//".length()  );
		}
		url = url.replace("/", "_");
		return url;
	}
	

	
	public static String handleAsciiString( String name, String bwDisplayName ){
		if( name == null){
			return name;
		}
		
		// Matches "_x", four digits and "_" anywhere in the name. A single match makes the method
		// return bwDisplayName instead of name.
		Pattern p = Pattern.compile("_x\\d{4}_");
		Matcher matcher = p.matcher(name);
		if( matcher.find()){
			return bwDisplayName;
		}else{
			return name;
		}
	}
	
	
	public static String replaceSpecialUnicodeAsEmpty(String xmlString) {
		if( xmlString == null ){
			return null;
		}
		if( xmlString != null && xmlString.trim().length() == 0 ){
			return "";
		}
		// Removes control characters 0x00–0x08, 0x0B–0x0C and 0x0E–0x1F, which keeps tab, line
		// feed and carriage return.
		return xmlString.replaceAll("[\\x00-\\x08\\x0b-\\x0c\\x0e-\\x1f]", "");
	}
	
	public static byte[] downloadBinaryFromUrl(URL url) throws IOException {
		// Reads in chunks of up to 1024 bytes until read returns -1. The stream is closed in the
		// finally block even when a read throws.
		InputStream is = url.openStream();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();

		int nRead;
		byte[] data = new byte[1024];

		try {
			while ((nRead = is.read(data, 0, data.length)) != -1) {
				buffer.write(data, 0, nRead);
			}
		} finally {
			is.close();
		}

		buffer.flush();

		return buffer.toByteArray();
	}
	
	/**
	 * return an array of fieldName represented by CamlQueryXML
	 * e.g. <ViewFields><FieldRef Name="Title" /></ViewFields>
	 * The result array includes the "Title".
	 * 
	 * @param camlQueryXML
	 * @return
	 */
	public static String[] getFieldNamesList(String camlQueryXML){
    	// Both tags are found case-insensitively. The cut ends just after the closing tag, whose
    	// length is the same in either case.
    	int beginIndex = camlQueryXML.toLowerCase().indexOf("<viewfields>");
		int endIndex = camlQueryXML.toLowerCase().indexOf("</viewfields>");
		if( beginIndex >= 0 && endIndex > 0 ){
			String temp = camlQueryXML.substring(beginIndex, endIndex + "</ViewFields>".length() );
			List<HashMap<String,String>> viewFieldsXmlNode = null;
			try {
				// XmlMapper reads the ViewFields block as a list of string maps. The value of any
				// key equal to "Name", ignoring case, is collected in document order.
				viewFieldsXmlNode = new XmlMapper().readValue(temp, new TypeReference<ArrayList<HashMap<String,String> >>(){});
			} catch (IOException e) {
				e.printStackTrace();
			}
			List<String> viewFieldsList = new ArrayList<String>();
			for(HashMap<String,String> fieldRefMap : viewFieldsXmlNode){
				for( String key : fieldRefMap.keySet() ){
					if( key.equalsIgnoreCase("Name") ){
						viewFieldsList.add( fieldRefMap.get(key) );
					}
				}
			}
			String[] viewFieldsArray = viewFieldsList.toArray(new String[viewFieldsList.size()]);
			return viewFieldsArray;
		}else{
			return null;
		}
    }
}
