/*
 * Checks the string helpers for line, token and word splitting, comparing, concatenating, padding
 * and prefix removal, then the expiring-value map and the pooled StringBuilder stack. The map test
 * fills the map and refuses a duplicate key. It then runs one update pass at a future time and
 * checks both the returned list and the callbacks. The builder test borrows and releases builders
 * to show reuse, the reset of reused builders, and the size and count limits.
 */
package com.briravel.commons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briravel.commons.data.expirable.ExpirableObject;
import com.briravel.commons.data.expirable.ExpirableObjectIterationTask;
import com.briravel.commons.data.expirable.ExpirableObjectsMap;
import com.briravel.commons.libs.text.str.StringHelper;
import com.briravel.commons.libs.text.str.builder.StringBuilderStack;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CommonsTest {

	@Test
	void firstLineEndsAtTheEarliestLineBreakOfAnyStyle() {
		assertEquals("a", StringHelper.SPLIT.getFirstLine("a\r\nb"));
		assertEquals("a", StringHelper.SPLIT.getFirstLine("a\nb\rc"));
		// A lone carriage return also ends the line, so the earliest break of any kind wins.
		assertEquals("ab", StringHelper.SPLIT.getFirstLine("ab\rc\nd"));
		assertEquals("abc", StringHelper.SPLIT.getFirstLine("abc"));
	}

	@Test
	void linesOfAnyStyleAreSplitTrimmedAndBlankOnesDropped() {
		// Each line is trimmed, and the empty line between the two breaks is dropped.
		assertEquals(List.of("a", "b", "c", "d"), StringHelper.SPLIT.getLines(" a \r\n\r\nb\nc\rd"));
		// With these two flags the empty line is kept.
		assertEquals(List.of("a", "", "b"), StringHelper.SPLIT.getLines("a\r\n\r\nb", true, false));
		// The breaks are removed without putting anything in their place; the space in the result
		// comes from the input.
		assertEquals("a b", StringHelper.REMOVE.allEOLs("a\n\n b"));
	}

	@Test
	void delimitersAreNotTokens() {
		assertEquals(List.of("a", "b", "c"), StringHelper.TOKENIZE.LIST.getTokens("a,b,c", ","));
		// With these flags the empty token between the two commas is kept.
		assertEquals(List.of("a", "", "b"), StringHelper.TOKENIZE.LIST.getTokens("a,,b", ",", true, false));
		// Tabs and runs of spaces both separate words.
		assertEquals(List.of("a", "b", "c"), StringHelper.SPLIT.getWords("a\tb  c"));
	}

	@Test
	void comparingAndJoiningStrings() {
		// a and b agree, then c and x differ, giving 2.
		assertEquals(2, StringHelper.COMPARE.getCommonCharsNumber("abcd", "abxy"));
		assertEquals(0, StringHelper.COMPARE.getCommonCharsNumber(null, "a"));
		// Two nulls compare equal, and true makes the comparison ignore case.
		assertTrue(StringHelper.COMPARE.compare(null, null, false));
		assertTrue(StringHelper.COMPARE.compare("Abc", "aBC", true));
		// The two flags add the delimiter before the first element and after the last.
		assertEquals(",a,b,", StringHelper.CONCATENATE.concatenate(new String[] { "a", "b" }, ',', true, true));
		assertEquals("ab", StringHelper.CONCATENATE.concatenateAll("a", "b"));
		// abcdef is cut to 3 characters and padded on the left to width 6, giving three spaces
		// then abc; with width 0 and true the cut text comes back unpadded.
		assertEquals("   abc", StringHelper.FORMAT.format("abcdef", 6, 3, false));
		assertEquals("abc", StringHelper.FORMAT.format("abcdef", 0, 3, true));
		// Only one leading a is removed from aaab.
		assertEquals("aab", StringHelper.REMOVE.beginningIfThereIsOne("aaab", "a"));
	}

	@Test
	void expirableMapRejectsDuplicatesAndReportsExpiredValues() {
		// a basket of 2 grows and compacts the fast array while values come and go
		ExpirableObjectsMap<String, ExpirableObject> map = new ExpirableObjectsMap<>(2, 1, 0.8f, ExpirableObject.class);
		ExpirableObject shortLived = new ExpirableObject(0);
		ExpirableObject longLived = new ExpirableObject(60000);
		map.put("short", shortLived);
		map.put("long", longLived);
		map.put("gone", new ExpirableObject(0));
		// A duplicate key throws instead of replacing the value.
		assertThrows(IllegalStateException.class, () -> map.put("long", new ExpirableObject(1)));
		map.remove("gone");
		assertEquals(2, map.size());

		List<ExpirableObject> iterated = new ArrayList<>();
		List<ExpirableObject> expiredSeen = new ArrayList<>();
		// At one second ahead, the object built with 0 is due and the one built with 60000 is not.
		List<ExpirableObject> expired = map.update(System.currentTimeMillis() + 1000, new ExpirableObjectIterationTask<>() {
			// Called for every value, due or not; the name is spelled as in the interface.
			public void itarate(long timestamp, ExpirableObject object) {
				iterated.add(object);
			}

			public void onExpiry(ExpirableObject object) {
				expiredSeen.add(object);
			}
		});
		assertEquals(List.of(shortLived), expired);
		assertEquals(List.of(shortLived), expiredSeen);
		assertEquals(2, iterated.size());
		assertTrue(iterated.containsAll(List.of(shortLived, longLived)));
		// expired values are reported, not removed
		assertSame(shortLived, map.get("short"));
		// a removal through a view would leave the count and the array behind
		assertThrows(UnsupportedOperationException.class, () -> map.keySet().remove("short"));
		// The count is unchanged because the view refused the removal.
		assertEquals(2, map.size());

		map.clear();
		// An empty map yields null rather than an empty list.
		assertNull(map.update(System.currentTimeMillis()));
	}

	@Test
	void builderStackReusesReleasedBuildersUpToItsLimit() {
		// As the steps below show, a builder that grew past 16 characters is not kept, and at most
		// one released builder is held.
		StringBuilderStack stack = new StringBuilderStack(16, 1);
		StringBuilder first = stack.borrowBuilder();
		first.append("hello");
		// Releasing a builder returns its contents.
		assertEquals("hello", stack.releaseBuilder(first));
		StringBuilder again = stack.borrowBuilder();
		assertSame(first, again);
		// A reused builder comes back empty.
		assertEquals(0, again.length());

		again.append("more than sixteen characters");
		stack.releaseBuilder(again);
		// The builder that grew past 16 characters was dropped on release, so a new one is made.
		assertNotSame(again, stack.borrowBuilder());

		StringBuilder a = stack.borrowBuilder();
		StringBuilder b = stack.borrowBuilder();
		stack.releaseBuilder(a);
		stack.releaseBuilder(b);
		// Only a was kept because the limit is one; b was discarded, so the next borrow builds a
		// new one.
		assertSame(a, stack.borrowBuilder());
		assertNotSame(b, stack.borrowBuilder());
	}
}
