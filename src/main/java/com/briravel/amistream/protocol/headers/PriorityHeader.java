package com.briravel.amistream.protocol.headers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.common.TextHeader;
import com.briravel.asterisk.data.DialplanPriority;

/**
 * Header tagged PRIORITY. The text is stored, and a DialplanPriority is built from it on demand.
 */
public class PriorityHeader extends TextHeader{
	public final static AmiHeaderType TYPE = AmiHeaderType.PRIORITY;
	private DialplanPriority priority;
	
	/**
	 * Convenience constructor
	 * 
	 * @param value
	 */
	public PriorityHeader(int value) {
		// The int is stored as its decimal text, so 3 becomes "3".
		this(Integer.toString(value));
	}

	public PriorityHeader(String value) {
		super(PriorityHeader.TYPE, value);
	}
	
	/**
	 * Return an instance of DialplanPriority class which represents the value of this header
	 * 
	 * @return	DialplanPriority
	 */
	public DialplanPriority getPriority(){
		// The object is built on the first call and cached after that. The cache is not
		// synchronized, so parallel first calls may each build one.
		priority = (priority != null) ? priority : DialplanPriority.build(value);
		return priority;
	}
	
}
