/*
 * Wraps the items from a list query, read from a ListItems root in which each SPListItem is a
 * repeated ListItem element. It also carries the raw XML text and a next-position string, which
 * callers set and read through plain accessors.
 */
package com.tibco.palette.bw6.sharepointrest.rs.objects;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.ArrayList;
import java.util.List;

@JacksonXmlRootElement(localName = "ListItems") //root element
@JsonIgnoreProperties (ignoreUnknown = true)
public class SPListItemCollection {

    // useWrapping false means the ListItem elements sit directly under ListItems, with no wrapper
    // element.
    @JacksonXmlElementWrapper(localName="ListItem", useWrapping = false) //inner list item object
    @JsonProperty("ListItem")
    List<SPListItem> spListItemList = new ArrayList<SPListItem>();
    
    private String xmlText;
    
    private String listItemCollectionPositionNext;

    // Returns the live list, so changes made through it also change this collection.
    public List<SPListItem> getSpListItemList() {
        return spListItemList;
    }

    public void setSpListItemList(List<SPListItem> spListItemList) {
        this.spListItemList = spListItemList;
    }
    
    public String getXmlText() {
        return xmlText;
    }

    public void setXmlText(String xmlText) {
        this.xmlText = xmlText;
    }

	public String getListItemCollectionPositionNext() {
		return listItemCollectionPositionNext;
	}

	public void setListItemCollectionPositionNext(String listItemCollectionPositionNext) {
		this.listItemCollectionPositionNext = listItemCollectionPositionNext;
	}

}
