/*
 * Maps integers by range: negatives and 2–3 unchanged, 0–1 and 4–5 doubled, above 5 tripled.
 */
package com.tibco.bw.sharedresource.sharepoint.design;

public class Simple {

	public int f(int x) {
		int result = x;
		if (x < 0) {
			return result;
		}
		if (x < 2) {
			result = 2 * x;
		} else {
			if (x > 5) {
				result = 3 * x;
			} else {
				if (x > 3) {
					result = 2 * x;
				}
			}
		}
		return result;
	}

}
