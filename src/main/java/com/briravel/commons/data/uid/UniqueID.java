/*
 * Identifier wrapping a string, either a random UUID or one supplied by the caller; equality, hash
 * and toString all follow that string.
 */
package com.briravel.commons.data.uid;

import java.util.UUID;

public class UniqueID implements Id{
	
	private static final long serialVersionUID = -9043070825072231953L;
	
	private final String id;
	
	public UniqueID() {
		this.id = UUID.randomUUID().toString();
	}
	
	public UniqueID(final String id) {
		this.id = id;
	}
	
	@Override
	public String getValue() {
		return this.id;
	}
	
	public boolean isValuesEquals(String value) {
		return this.id.contentEquals(value);
	}
	
	@Override
	public boolean equals(Object obj) {
		
		// Comparing hash codes first rejects most unequal ids before the full string comparison;
		// equal strings always share a hash, so no equal pair is refused.
		if (null == obj || !(obj instanceof UniqueID) || this.hashCode() != obj.hashCode())
			return false;
		
		final UniqueID compareto = (UniqueID) obj;
		
		return this.id.equals(compareto.id);
	}
	
	@Override
	public int hashCode() {
		return this.id.hashCode();
	}
	
	/**
	 * A null id renders as "N/A".
	 */
	public static String toStringPresentation(UniqueID id) {
		return id == null ? "N/A" : id.getValue();
	}
	
	@Override
	public String toString() {
		return id;
	}
}
