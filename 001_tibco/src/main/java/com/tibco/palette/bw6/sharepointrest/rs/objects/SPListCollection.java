/*
 * Holds the lists read from a Lists XML root or a JSON "List" property, and builds a grouped view
 * of them for catalog display. getCatalogLists first sorts this collection in place with SPList's
 * comparator and then skips hidden lists. It buckets the visible ones by catalog name, compared
 * case-insensitively, and joins the buckets in a fixed order: document libraries, picture
 * libraries, lists, discussion boards, surveys. Lists whose catalog matches none of these five
 * names are left out of the result.
 */
package com.tibco.palette.bw6.sharepointrest.rs.objects;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JacksonXmlRootElement(localName = "Lists")// FOR XML ROOT
@JsonIgnoreProperties(ignoreUnknown = true)
public class SPListCollection {
	/**
	 * With useWrapping false, each SPList is a repeated List element directly under the root, not
	 * inside an extra wrapper element.
	 */
	@JacksonXmlElementWrapper(localName = "List" ,useWrapping = false)
    @JsonProperty("List")
    List<SPList> lists = new ArrayList<SPList>();

	public List<SPList> getLists() {
		return lists;
	}

	public void setLists(List<SPList> lists) {
		this.lists = lists;
	}

	public int size() {
		return lists.size();
	}

	public SPList get(int index) {
		return lists.get(index);
	}
	
	@JsonIgnore
	@JsonIgnoreProperties (ignoreUnknown = true)
	public void sort() {
	    SPList.SPListComparator comparator = new SPList.SPListComparator();
	    Collections.sort(getLists(), comparator);
	}
	
	@JsonIgnore
	@JsonIgnoreProperties (ignoreUnknown = true)
	public SPListCollection getCatalogLists() {
	    SPListCollection catalogLists = new SPListCollection();
	    List<SPList> DocumentLibrary = new ArrayList<SPList>();
	    List<SPList> PictureLibrary = new ArrayList<SPList>();
	    List<SPList> Lists = new ArrayList<SPList>();
	    List<SPList> DiscussionBoards = new ArrayList<SPList>();
	    List<SPList> Surveys = new ArrayList<SPList>();
	    // Sorting first lets each bucket keep the comparator order. As a side effect, this
	    // collection itself is left reordered.
	    sort();
	    for (int i = 0; i < this.getLists().size(); i++) {
	        SPList li = this.getLists().get(i);
	        if (!li.getHidden()) {
	            String catalog = li.getCatalog();
	            if ("Document Libraries".equalsIgnoreCase(catalog)) {
	                DocumentLibrary.add(li);
	            }
	            if("Picture Libraries".equalsIgnoreCase(catalog)) {
	                PictureLibrary.add(li);
	            }
	            if("Lists".equalsIgnoreCase(catalog)) {
	                Lists.add(li);
	            }
	            if("Discussion Boards".equalsIgnoreCase(catalog)) {
	                DiscussionBoards.add(li);
	            }
	            if("Surveys".equalsIgnoreCase(catalog)) {
	                Surveys.add(li);
	            }
	        }
	    }
	    // The order of these addAll calls sets the group order. A survey that sorted ahead of a
	    // document library still ends up after it.
	    catalogLists.getLists().addAll(DocumentLibrary);
	    catalogLists.getLists().addAll(PictureLibrary);
	    catalogLists.getLists().addAll(Lists);
	    catalogLists.getLists().addAll(DiscussionBoards);
	    catalogLists.getLists().addAll(Surveys);
	    return catalogLists;
	}
	
}
