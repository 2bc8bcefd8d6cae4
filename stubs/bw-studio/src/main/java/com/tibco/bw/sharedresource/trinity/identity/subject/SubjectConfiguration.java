/*
 * Stand-in for the Identity Provider shared resource's subject (user name and password), part of BW Studio: only the members the project calls.
 */
package com.tibco.bw.sharedresource.trinity.identity.subject;

import com.tibco.neo.svar.svarmodel.SubstitutableObject;

public interface SubjectConfiguration extends SubstitutableObject {

	String getUsername();

	/** The password, obfuscated as EncryptionService stores it. */
	String getUserpassword();
}
