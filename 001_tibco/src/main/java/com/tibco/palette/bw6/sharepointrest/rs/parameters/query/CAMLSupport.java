/*
 * Finds and fills {$name} placeholders in CAML text. getFormalParametersFromCAML lists the
 * distinct names in order of first appearance. fillFormalParametersInCAML substitutes values from
 * a map, drops blank placeholders and strips line breaks and tabs.
 */
package com.tibco.palette.bw6.sharepointrest.rs.parameters.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CAMLSupport {

	/**
	 * The lazy .*? stops at the first closing brace, so "{$a}{$b}" gives two matches rather than
	 * one.
	 */
	private final static String regex_formalParaString = "\\{\\$.*?\\}";
	private final static Pattern regex_formalPara = Pattern.compile(regex_formalParaString);
	private final static String regex_EmptyFormal = "\\{\\$\\s*\\}";
	/**
	 * get formal parameters of a CAML
	 */
	public static List<String> getFormalParametersFromCAML(String camltext){
		List<String> list = new ArrayList<String>();
		if(camltext == null || camltext.length() <= 0)
			return list;
		
		Matcher m = regex_formalPara.matcher(camltext);
		String para = null;
		while(m.find()){
			para = m.group();
			// "{$}" has length 3 and is skipped. "{$ Title }" becomes "Title" after trimming,
			// while "{$ }" becomes an empty name that is still added once.
			if(para.length() > 3){
				String paraName = para.substring(2,para.length() - 1);
				paraName = paraName.trim();
				if(!list.contains(paraName))
					list.add(paraName);
			}
		}
		
		return list;
	}
	
	/**
	 * replace formal parameters in CAML
	 */
	public static String fillFormalParametersInCAML(String camltext, Map<String,String> map){
		String caml = camltext;
		
		if(caml == null || caml.length() == 0 || map == null)
			return caml;
		
		//replace
		Set<String> keyset = map.keySet();
		for(String paraName : keyset){
			String value = map.get(paraName);
			String regex = "\\{\\$\\s*"+Pattern.quote(paraName)+"\\s*\\}";
			// The regex allows whitespace around the name and matches the name literally.
			// quoteReplacement stops $ and \ in a value from being read as group references, and a
			// null value empties the placeholder.
			caml = caml.replaceAll(regex, value == null ? "" : Matcher.quoteReplacement(value));
		}
		
		//delete empty formalparameters.
		caml = caml.replaceAll(regex_EmptyFormal, "");
		
		//remove Enter\return\tab
		caml = caml.replaceAll("\\n|\\r|\\t","");
		
		return caml;
		
	}	

}
