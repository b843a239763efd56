/*
 * Pins down how dialplan priorities, steps and masks are parsed, compared and printed. A priority
 * is built from an int or from text, and text is either positive digits or a special-extension
 * letter. Steps are compared field by field and case-sensitively. Masks match steps ignoring case
 * and treat a null field as matching anything.
 */
package com.briravel.asterisk.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briravel.asterisk.commons.AsteriskSpecialExtensionType;
import com.briravel.asterisk.data.DialplanPriority.DialplanNumericPriority;

import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class DialplanTest {

	@Test
	void prioritiesAreSpecialExtensionsOrPositiveNumbers() {
		assertTrue(DialplanPriority.build(3).isNumeric());
		// Parsing the text gives the same numeric priority as the int, so the two forms are
		// interchangeable.
		assertEquals(DialplanPriority.build(3), DialplanPriority.build("3"));

		DialplanPriority hangup = DialplanPriority.build("h");
		assertTrue(hangup.isSpecial());
		assertEquals(AsteriskSpecialExtensionType.H, hangup.cast().toSpecial().type);
		// the case tells the absolute timeout from the response timeout; otherwise it is ignored
		assertEquals(AsteriskSpecialExtensionType.T_ABS, DialplanPriority.build("T").cast().toSpecial().type);
		assertEquals(AsteriskSpecialExtensionType.T, DialplanPriority.build("t").cast().toSpecial().type);
		// Only t and T are told apart by case, so upper-case S still maps to S.
		assertEquals(AsteriskSpecialExtensionType.S, DialplanPriority.build("S").cast().toSpecial().type);

		// Zero is refused by build in either form, and a word that is neither digits nor a known
		// letter is refused too.
		assertThrows(IllegalArgumentException.class, () -> DialplanPriority.build(0));
		assertThrows(IllegalArgumentException.class, () -> DialplanPriority.build("0"));
		assertThrows(IllegalArgumentException.class, () -> DialplanPriority.build("next"));
		// Asking a special priority for its numeric form fails with a class cast rather than
		// returning null.
		assertThrows(ClassCastException.class, () -> hangup.cast().toNumeric());
	}

	@Test
	void numericPrioritiesCompareByTheirText() {
		// Numeric priorities keep their text, so 01 and 1 are unequal.
		assertNotEquals(new DialplanNumericPriority("01"), new DialplanNumericPriority("1"));
		// The constructor takes 0 although build refuses it, so the positive-number rule sits in
		// build; negatives fail in both.
		assertEquals(0, new DialplanNumericPriority("0").priority);
		assertThrows(IllegalArgumentException.class, () -> new DialplanNumericPriority("-1"));
		// A special and a numeric priority differ even for s and 1.
		assertNotEquals(DialplanPriority.build("s"), DialplanPriority.build(1));
	}

	@Test
	void stepsCompareExactlyAndPrintAsExtenAtContext() {
		DialplanStep step = new DialplanStep("default", "100", 1);
		assertEquals(new DialplanStep("default", "100", "1"), step);
		assertTrue(new HashSet<>(List.of(step)).contains(new DialplanStep("default", "100", "1")));
		// Unlike masks, steps compare context case-sensitively.
		assertNotEquals(new DialplanStep("Default", "100", 1), step);
		assertNotEquals(new DialplanStep("default", "100", 2), step);
		// Without arguments the step prints as exten@context:priority; given application and data
		// it prints an exten => line.
		assertEquals("100@default:1", step.toStringPresentation());
		assertEquals("exten => 100,1,Dial(PJSIP/100)", step.toStringPresentation("Dial", "PJSIP/100"));
		assertThrows(IllegalArgumentException.class, () -> new DialplanStep("default", "100", -1));
	}

	@Test
	void maskFieldsLeftNullMatchAnyStepAndSetOnesIgnoreCase() {
		DialplanStep step = new DialplanStep("default", "100", 1);
		// The two-argument mask sets only context and application, so exten, priority and data
		// match any step.
		DialplanMask contextAndApplication = new DialplanMask("DEFAULT", "dial");
		assertTrue(contextAndApplication.match(step, "Dial", "PJSIP/100"));
		assertFalse(contextAndApplication.match(step, "Hangup", ""));
		// Priority 2 against the step's 1 fails the match even though data is left open.
		assertFalse(new DialplanMask("default", "100", 2, "Dial", null).match(step, "Dial", "x"));
		assertTrue(new DialplanMask("default", "100", "1", "Dial", "pjsip/100").match(step, "Dial", "PJSIP/100"));

		// A null data argument throws even when the mask's data is open, so callers pass empty
		// text instead, as the Hangup case does.
		assertThrows(NullPointerException.class, () -> contextAndApplication.match(step, "Dial", null));
	}

	@Test
	void masksAreEqualOnlyFieldForField() {
		DialplanMask mask = new DialplanMask("default", "100", 1, "Dial", null);
		// Equality ignores case in context and application, and an int and a text priority count
		// as the same.
		assertEquals(new DialplanMask("DEFAULT", "100", "1", "dial", null), mask);
		assertTrue(new HashSet<>(List.of(mask)).contains(new DialplanMask("DEFAULT", "100", "1", "dial", null)));
		assertNotEquals(new DialplanMask("default", "100", 1, "Dial", "x"), mask);
		// The two-argument mask leaves exten and priority null, so it differs from one that sets
		// them.
		assertNotEquals(new DialplanMask("default", "Dial"), mask);
		// Unset exten and priority print as null.
		assertEquals("null@default:null", new DialplanMask("default", "Dial").toStringPresentation());
	}
}
