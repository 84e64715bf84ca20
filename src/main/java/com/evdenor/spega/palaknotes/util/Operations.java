package com.evdenor.spega.palaknotes.util;

import java.util.Locale;

/**
 * Form checks and unit conversions. A conversion leaves text that is not a number as it is, so
 * the field check that follows it still finds an empty field empty.
 */
public class Operations {

    /**
     * True for text that holds anything besides white space.
     */
    public boolean nullRegexChecker(String text) {
        return text != null && !text.matches("\\s*");
    }

    /**
     * Pounds to kilograms, two decimals: "150" gives "68.04".
     */
    public String poundToKg(String pounds) {
        try {
            return String.format(Locale.US, "%.2f", Double.parseDouble(pounds) * 0.45359237);
        } catch (NumberFormatException e) {
            return pounds;
        }
    }

    /**
     * Feet and inches written as "feet.inches" to centimetres, two decimals: "5.7" is 5 ft 7 in
     * and gives "170.18", "5.11" is 5 ft 11 in. A plain "6" is 6 ft.
     */
    public String feetToCM(String feetInches) {
        try {
            String[] parts = feetInches.trim().split("\\.", 2);
            int inches = Integer.parseInt(parts[0]) * 12 + (parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
            return String.format(Locale.US, "%.2f", inches * 2.54);
        } catch (NumberFormatException e) {
            return feetInches;
        }
    }
}
