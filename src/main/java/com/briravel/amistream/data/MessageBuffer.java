/*
 * Collects message lines in order and joins them into one string. Every line, the last included,
 * is followed by a delimiter, which defaults to the OS line break from ApplicationContext.
 */
package com.briravel.amistream.data;

import com.briravel.commons.libs.java.app.runtime.ApplicationContext;

import java.util.ArrayList;
import java.util.List;

public class MessageBuffer {
	private static final String DEFAULT_DELIMITER = ApplicationContext.get().getOsLinebreaks(); 
	
	private List<String> content;

	public MessageBuffer(String line) {
		this();

		append(line);
	}

	public MessageBuffer() {
		this.content = new ArrayList<String>();
	}

	public boolean isEmpty() {
		return this.content.isEmpty();
	}

	public void append(String line) {
		this.content.add(line);
	}

	public List<String> getContent() {
		// Returns the internal list itself, so changes made through it alter the buffer.
		return this.content;
	}

	public String toStringPresentation() {
		return toStringPresentation(DEFAULT_DELIMITER);
	}

	public String toStringPresentation(String delimiter) {
		StringBuilder builder = new StringBuilder();

		for (String line : content) {
			// The delimiter follows every line, so "a","b" with "\r\n" gives "a\r\nb\r\n", and an
			// empty buffer gives "".
			builder.append(line).append(delimiter);
		}

		return builder.toString();
	}

	@Override
	public String toString() {
		return toStringPresentation(DEFAULT_DELIMITER);
	}
}
