/*
 * Holds the outcome of one method in a batch: its ID, error code, error text, optional row data
 * and raw XML. Success depends only on the error code, compared case-insensitively with
 * SuccessCode. Because errorCode starts as SuccessCode, a new or partly filled instance counts as
 * a success. A static table maps common error codes to readable messages. generateErrorInstance
 * builds a failure by writing XML and reading it back through XmlMapper, so it goes through the
 * same mapping as a server reply.
 */
package com.tibco.palette.bw6.sharepointrest.rs.parameters;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.tibco.palette.bw6.sharepointrest.log.LogUtil;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPListItem;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/*
 * Result of one method in a batch, read from a <Result> element
 * carrying an ID, an ErrorCode and an ErrorText.
 */
@JacksonXmlRootElement(localName = "Result") // root element
@JsonIgnoreProperties(ignoreUnknown = true)
public class SPBatMethodResult {

    //static 
    public static final String SuccessCode = "0x00000000"; 
	/**
	 * A public mutable map that the static block fills once, when the class loads. Lookups must
	 * match the lower-case hex keys exactly.
	 */
	public static Map<String, String> SharePointServerCommonErrors = new HashMap<String, String>(); 
	
	static
	{
    	SharePointServerCommonErrors.put("0x8107026f", "The destination file or folder does not exist");
    	SharePointServerCommonErrors.put("0x81020073", "The file or folder name contains characters that are not permitted");
    	SharePointServerCommonErrors.put("0x8107090d", "The file or folder name does already exist");
    	SharePointServerCommonErrors.put("0x81020020", "Invalid URL value, A URL field contains invalid data. Please check the value and try again");
    	SharePointServerCommonErrors.put("0x81020030", "Invalid file name.  The file name you specified could not be used.  It may be the name of an existing file or directory, or you may not have permission to access the file");
    	// This line must run after the earlier put for the same key, because it reads and extends
    	// that message. Run first, it would read null, and the earlier put would then overwrite
    	// it.
    	SharePointServerCommonErrors.put("0x81020020", SharePointServerCommonErrors.get("0x81020020") + "; possibly because you are using a sitename in the webservice URL, but you have omitted to use the same name in the root folder");
	}
	
    @JsonProperty("ID")
    @JacksonXmlProperty(localName = "ID", isAttribute = true)
    private String ID = "";
    @JsonProperty("ErrorCode")
    @JacksonXmlProperty(localName="ErrorCode", isAttribute = true)
    private String errorCode = SuccessCode;
    @JsonProperty("ErrorText")
    @JacksonXmlProperty(localName="ErrorText", isAttribute = true)
    private String errorText = "";
    private SPListItem rowData = null;
    private String xmlText = "";
    
    public String getID() {
		return ID;
	}

	public String getErrorCode() {
		return errorCode;
	}

	/**
	 * A null or empty code is ignored and the previous code is kept, so the code cannot be cleared
	 * this way. Each accepted change is logged at debug level.
	 */
	public void setErrorCode(String code) {
	    if (null!=code && code.length()>0)
	    {
	        LogUtil.getLogger().debug("change errorCode from " + this.errorCode + " to " + code);
	        this.errorCode = code; 
	    }
		
	}

	public SPListItem getRowData() {
		return rowData;
	}

	public void setID(String iD) {
		ID = iD;
	}

	
    public void setRowData(SPListItem rowData) {
        this.rowData = rowData;
    }

    public void setXmlText(String xmlText) {
        this.xmlText = xmlText;
    }
    
	/**
	 * The comparison ignores case, so "0X00000000" also counts as success.
	 */
	public Boolean IsSuccess()
	{
	    if(SuccessCode.equalsIgnoreCase(this.errorCode))
	    {
	        return true;
	    }
	    else
	    {
	        return false;
	    }
	}
	
	public String getErrorText() {
		return errorText;
	}

	public void setErrorText(String error) {
		errorText = error;
	}
	
	/**
	 * Returns the part before the first comma: "1,New" gives "1". An ID without a comma, or null,
	 * is returned as it is.
	 */
	public String getOperateId() {
		String resultId = ID;
		if (null!=resultId && resultId.contains(","))
		{
			String[] arr = resultId.split(",");
			return arr[0];
		}
		return resultId;
	}
	
	public String getXmlText() {
        return xmlText;
    }

    /**
     * Both values are escaped before they are placed in the markup, so characters such as < or &
     * in the text cannot break the XML. The fixed ID '1,New' makes getOperateId return "1". If
     * reading the XML throws IOException, the stack trace is printed and null is returned.
     */
    public static SPBatMethodResult generateErrorInstance(String errorCode, String errorText)
	{
	    errorCode = SPRestStringUtils.escapeXMLCharacterInText(errorCode);
	    errorText = SPRestStringUtils.escapeXMLCharacterInText(errorText);
	    String xml = "<Result ID='1,New'><ErrorCode>" + errorCode +
	                   "</ErrorCode>" + "<ErrorText>" + errorText + "</ErrorText></Result>";
	    XmlMapper mapper = new XmlMapper();
	    SPBatMethodResult result = null;
	    try {
            result = mapper.readValue(xml, SPBatMethodResult.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
	    return result;
	}
}
