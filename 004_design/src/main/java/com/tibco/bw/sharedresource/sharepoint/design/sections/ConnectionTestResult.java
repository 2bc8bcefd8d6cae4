/*
 * Holds the outcome of one connection test. It stores a status of passed, failed or aborted, a
 * finish flag, a list of header and body message pairs, and an attached EMS configuration.
 * setToDefaultValues resets it for reuse.
 */
package com.tibco.bw.sharedresource.sharepoint.design.sections;

import com.tibco.palette.bw6.sharepoint.ws.soap.EMSServerConfigManagementStub;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ConnectionTestResult {

	private static final int TEST_PASSED=0;
	
	private static final int TEST_FAILED=1;
	
	private static final int  TEST_ABORTED=2;
	
	private EMSServerConfigManagementStub.EMSConfig emsconfig;
	

	
	
	public ConnectionTestResult(){
		
	}
	
	public EMSServerConfigManagementStub.EMSConfig getEmsconfig() {
		return emsconfig;
	}



	public void setEmsconfig(EMSServerConfigManagementStub.EMSConfig emsconfig) {
		this.emsconfig = emsconfig;
	}



	public AtomicBoolean isFinish=new AtomicBoolean(false);
	
	/**
	 * -1 marks no outcome yet, so isPass, isFail and isAbort all return false.
	 */
	private int testStatus=-1;
	
	private List<String[]>  detailMsg =new ArrayList<String[]>();
	
	public void setPass(){
		this.testStatus=TEST_PASSED;
	}
	
	public void setFail(){
		this.testStatus=TEST_FAILED;
	}
	
	public void setAbort(){
		this.testStatus=TEST_ABORTED;
	}
	
	public boolean isPass(){
		if (testStatus ==  TEST_PASSED){
		return true;
		}
		return false;
	}
	
	
	public boolean isFail(){
		if (TEST_FAILED == testStatus){
		return true;
		}
		return false;
	}
	
	public boolean isAbort(){
		if (TEST_ABORTED == testStatus){
		return true;
		}
		return false;
	}
		
	
	public void addDeailMsg(String header,String body){
	 detailMsg.add(new String[]{header,body});
	}

	public List<String[]> getDetailMsg() {
		return detailMsg;
	}
	
	/**
	 * Returns only the body of the first message, or an empty string when there is none; for
	 * [{"Error","timeout"}] the result is "timeout".
	 */
	public String getDetailMsgStr() {
		
	    if (detailMsg.isEmpty()){
	    	return "";
	    }
	    String[] r = detailMsg.get(0);
	    if (r!= null && r.length >1){
	    	return r[1];
	    }
	    return "";
		
	}
	
	public void setToDefaultValues(){
		// The flag ends false either way. The list is replaced, so a list taken earlier from
		// getDetailMsg keeps the old entries.
		isFinish.compareAndSet(true, false);
		testStatus=-1;
		detailMsg =new ArrayList<String[]>();
	}
	
	@Override
	public String toString() {
		
		StringBuilder builder =new StringBuilder();
		// Headers are joined without separators; {"Failed","timeout"} gives "Failed, detailed
		// info:\ntimeout\n", and a null or empty body adds only the header.
		for (String[] ele : detailMsg ){
		
			
			builder.append(ele[0]);
			
			if (ele[1] != null && ele[1].length() !=0){
			builder.append(", detailed info:\n").append(ele[1]).append("\n");
			}
		}
		
		return builder.toString();
	}
	
	
	
}
