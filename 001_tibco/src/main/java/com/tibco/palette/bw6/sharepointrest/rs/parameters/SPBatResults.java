/*
 * Ordered collection of per-method batch results. hasError and getResultsContainError both rely on
 * each result's IsSuccess check.
 */
package com.tibco.palette.bw6.sharepointrest.rs.parameters;

import java.util.ArrayList;
import java.util.List;

public class SPBatResults {
	private List<SPBatMethodResult> results = new ArrayList<SPBatMethodResult>();
	
	public List<SPBatMethodResult> getResults() {
		return results;
	}

	public void setResults(List<SPBatMethodResult> results) {
		this.results = results;
	}
	
	/**
	 * An out-of-range index returns null instead of throwing.
	 */
	public SPBatMethodResult get(int index)
	{
		if(index < 0 || index >= results.size())
			return null;
		return results.get(index);
	}
	
	public int size()
	{
		return results.size();
	}
	
	public boolean hasError()
	{
		for(SPBatMethodResult result : results)
		{
			if(!result.IsSuccess())
				return true;
		}
		return false;
	}
	
	/**
	 * Matches the full ID exactly and case-sensitively, such as "1,New", not the shortened
	 * getOperateId form. The first match is returned.
	 */
	public SPBatMethodResult getResultById(String id)
	{
		for(SPBatMethodResult result : results)
		{
			if(result.getID().equals(id))
				return result;
		}
		return null;
	}
	
	public List<SPBatMethodResult> getResultsContainError()
	{
		List<SPBatMethodResult> list = new ArrayList<SPBatMethodResult>();
		for(SPBatMethodResult result : results)
		{
			if(!result.IsSuccess())
				list.add(result);
		}
		return list;
	}
	
	/**
	 * Wraps a single error result carrying the ID "1,New".
	 */
	public static SPBatResults generateErrorInstance(String errorCode, String errorText) 
	{
	    SPBatResults BatResults = new SPBatResults();
	    SPBatMethodResult methodResult = SPBatMethodResult.generateErrorInstance(errorCode, errorText);
	    BatResults.results.add(methodResult);
	    return BatResults;
	}
	
}
