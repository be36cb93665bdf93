/*
 * Callback pair for adding or cancelling a praise.
 */
package com.dorviria.www.actordetails;

public interface onPraiseListener {
	public void add();

	public void cancel();
}
