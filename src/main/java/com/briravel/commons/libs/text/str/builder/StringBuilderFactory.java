/*
 * Lends out and takes back StringBuilders from one private StringBuilderStack of 8192-character
 * buffers that keeps at most eight idle; releasing returns the built text.
 */
package com.briravel.commons.libs.text.str.builder;

public class StringBuilderFactory
{
	private static final int MAX_IDLE_BULDERS = 8 ;
	private static final int BUFFER_LENGTH = 8192;

	private final StringBuilderStack stack = new StringBuilderStack(BUFFER_LENGTH, MAX_IDLE_BULDERS) ;
	public StringBuilderFactory()
	{
	}
	
	public StringBuilder borrowBuilder()
	{
		return stack.borrowBuilder() ;
	}
	
	public String releaseBuilder(final StringBuilder builder)
	{
		return stack.releaseBuilder(builder) ;
	}
}
