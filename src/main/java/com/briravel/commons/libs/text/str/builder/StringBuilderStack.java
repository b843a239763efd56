/*
 * Pools StringBuilders of a fixed starting capacity so callers can reuse them instead of
 * allocating new ones. A caller borrows a builder, appends to it, then releases it and gets the
 * built text back. Releasing clears or replaces the builder and pushes it onto a LIFO stack with a
 * cap on idle builders. Every stack access locks the stack itself, so one pool can be shared
 * across threads.
 */
package com.briravel.commons.libs.text.str.builder;

import java.util.Stack;

public class StringBuilderStack
{
	/**
	 * Shared ready-made pools pairing a starting capacity of 100, 256, 512 or 8192 characters with
	 * an idle cap from 1 to 32.
	 */
	public static class INSTANCE
	{
		private static final int BUFFER_100 = 100;
		private static final int BUFFER_256 = 256;
		private static final int BUFFER_512 = 512;
		private static final int BUFFER_1024 = 1024 ;
		private static final int BUFFER_8kb = 8192 ;
		public static final StringBuilderStack TINY = new StringBuilderStack(BUFFER_100, 1) ;
		public static final StringBuilderStack TINY_2 = new StringBuilderStack(BUFFER_100, 2) ;
		public static final StringBuilderStack TINY_4 = new StringBuilderStack(BUFFER_100, 4) ;
		public static final StringBuilderStack TINY_8 = new StringBuilderStack(BUFFER_100, 8) ;
		public static final StringBuilderStack TINY_16 = new StringBuilderStack(BUFFER_100, 16) ;
		public static final StringBuilderStack TINY_32 = new StringBuilderStack(BUFFER_100, 32) ;
		
		public static final StringBuilderStack SMALL = new StringBuilderStack(BUFFER_256, 1) ;
		public static final StringBuilderStack SMALL_2 = new StringBuilderStack(BUFFER_256, 2) ;
		public static final StringBuilderStack SMALL_4 = new StringBuilderStack(BUFFER_256, 4) ;
		public static final StringBuilderStack SMALL_8 = new StringBuilderStack(BUFFER_256, 8) ;
		public static final StringBuilderStack SMALL_16 = new StringBuilderStack(BUFFER_256, 16) ;
		public static final StringBuilderStack SMALL_32 = new StringBuilderStack(BUFFER_256, 32) ;
		
		public static final StringBuilderStack MED = new StringBuilderStack(BUFFER_512, 1) ;
		public static final StringBuilderStack MED_2 = new StringBuilderStack(BUFFER_512, 2) ;
		public static final StringBuilderStack MED_4 = new StringBuilderStack(BUFFER_512, 4) ;
		public static final StringBuilderStack MED_8 = new StringBuilderStack(BUFFER_512, 8) ;
		public static final StringBuilderStack MED_16 = new StringBuilderStack(BUFFER_512, 16) ;
		public static final StringBuilderStack MED_32 = new StringBuilderStack(BUFFER_512, 32) ;
		
		public static final StringBuilderStack HUGE = new StringBuilderStack(BUFFER_8kb, 1) ;
		public static final StringBuilderStack HUGE_2 = new StringBuilderStack(BUFFER_8kb, 2) ;
		public static final StringBuilderStack HUGE_4 = new StringBuilderStack(BUFFER_8kb, 4) ;
		public static final StringBuilderStack HUGE_8 = new StringBuilderStack(BUFFER_8kb, 8) ;
		public static final StringBuilderStack HUGE_16 = new StringBuilderStack(BUFFER_8kb, 16) ;
		public static final StringBuilderStack HUGE_32 = new StringBuilderStack(BUFFER_8kb, 32) ;
		

	}
	private final Stack<StringBuilder> builders = new Stack<StringBuilder>() ;
	private final int bufferLength ;
	private final int maxIdleBuffers ;
	public StringBuilderStack(final int bufferLength, final int maxIdleBuffers)
	{
		this.bufferLength = bufferLength ;
		this.maxIdleBuffers = maxIdleBuffers ;
	}
	
	public StringBuilder borrowBuilder()
	{
		StringBuilder builder = null ;
		synchronized (this.builders)
		{
			if (this.builders.empty())
			{
				// When the pool is empty a new builder is allocated, so borrowing never blocks and
				// the number of builders in use has no limit.
				builder = new StringBuilder(this.bufferLength) ;
			}
			else
			{
				builder = this.builders.pop() ;
			}
		}
		
		return builder ;
	}
	
	//Returns the builder's content; oversized builders are replaced so the pool keeps only default-sized buffers.
	public String releaseBuilder(StringBuilder builder)
	{
		// The content is read first because the clearing or replacing below discards it.
		String any = builder.toString();
		// This is decided by current length, not capacity: with bufferLength 100, a builder
		// holding 150 characters is dropped and a new 100-capacity builder is pooled instead.
		if (builder.length() > this.bufferLength)
		{
			builder = new StringBuilder(this.bufferLength) ;
		}
		else
		{
			builder.delete(0, builder.length());
		}
		synchronized (this.builders)
		{
			this.builders.push(builder) ;
			// Trimming takes from the top, so when the pool was already full the builder just
			// pushed is the one discarded; for example, cap 2 with two idle builders gives size 3,
			// then one pop.
			while (this.builders.size() > this.maxIdleBuffers)
			{
				this.builders.pop() ;
			}
		}
		return any;
	}
	
	/**
	 * This clears and pools the builder the same way as releaseBuilder but returns nothing, so the
	 * content must be read before calling it.
	 */
	@Deprecated //Use releaseBuilder()
	public void releaseBuilderOLD(StringBuilder builder)
	{
		if (builder.length() > this.bufferLength)
		{
			builder = new StringBuilder(this.bufferLength) ;
		}
		else
		{
			builder.delete(0, builder.length());
		}
		synchronized (this.builders)
		{
			this.builders.push(builder) ;
			while (this.builders.size() > this.maxIdleBuffers)
			{
				this.builders.pop() ;
			}
		}
	}
}
