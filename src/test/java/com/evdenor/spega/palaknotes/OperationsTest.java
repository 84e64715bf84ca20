/*
 * Plain JUnit tests, without Robolectric, of Operations' unit conversions and its empty-field
 * check.
 */
package com.evdenor.spega.palaknotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evdenor.spega.palaknotes.util.Operations;

import org.junit.Test;

public class OperationsTest {
    private final Operations operations = new Operations();

    @Test
    public void feetDotInchesIsFeetAndInchesNotAFraction() {
        // 5.7 is 67 in × 2.54 = 170.18; 5.11 is 71 in, giving 180.34; 6 is 72 in, giving 182.88.
        assertEquals("170.18", operations.feetToCM("5.7"));
        assertEquals("180.34", operations.feetToCM("5.11"));
        assertEquals("182.88", operations.feetToCM("6"));
    }

    @Test
    public void poundsBecomeKilograms() {
        // 150 × 0.45359237 = 68.0388…, which rounds to 68.04.
        assertEquals("68.04", operations.poundToKg("150"));
    }

    @Test
    public void emptyFieldsStayEmptyThroughConversionAndFailTheCheck() {
        // Text that is not a number comes back unchanged, so an empty field stays empty and then
        // fails the check.
        assertEquals("", operations.poundToKg(""));
        assertEquals("", operations.feetToCM(""));
        assertFalse(operations.nullRegexChecker(""));
        assertFalse(operations.nullRegexChecker("  "));
        assertFalse(operations.nullRegexChecker(null));
        assertTrue(operations.nullRegexChecker(" 5 "));
    }
}
