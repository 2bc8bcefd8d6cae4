package com.tibco.bw.sharedresource.sharepointrest.design.sections;

import java.util.ArrayList;
import java.util.List;

public class ConnectionTestResult {

	private static final int TEST_PASSED=0;
	
	private static final int TEST_FAILED=1;
	
	private static final int  TEST_ABORTED=2;
	
	private int testStatus=-1;
	
	private List<String[]>  detailMsg =new ArrayList<String[]>();
	
	public ConnectionTestResult(){
		
	}
	
	public void setPass(){
		this.testStatus=TEST_PASSED;
	}
	
	public void setFail(){
		this.testStatus=TEST_FAILED;
	}
	
	public boolean isPass(){
		return testStatus == TEST_PASSED;
	}
	
	public boolean isFail(){
		return testStatus == TEST_FAILED;
	}
	
	public boolean isAbort(){
		return testStatus == TEST_ABORTED;
	}
	
	public void addDeailMsg(String header,String body){
		detailMsg.add(new String[]{header,body});
	}
	
	public void setToDefaultValues(){
		testStatus=-1;
		detailMsg =new ArrayList<String[]>();
	}
	
	@Override
	public String toString() {
		StringBuilder builder =new StringBuilder();
		for (String[] ele : detailMsg ){
			builder.append(ele[0]);
			if (ele[1] != null && ele[1].length() !=0){
				builder.append(", detailed info:\n").append(ele[1]).append("\n");
			}
		}
		return builder.toString();
	}
}
