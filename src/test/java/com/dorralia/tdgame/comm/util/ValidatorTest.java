/*
 * Pins Validator's phone and password rules at their edges: one below and one above each length
 * limit, a second digit outside the allowed range, a space, and null, which both methods reject
 * rather than throw on.
 */
package com.dorralia.tdgame.comm.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidatorTest {

    @Test
    public void mobileIsElevenDigitsStartingWithOneThenThreeToNine() {
        assertTrue(Validator.isMobile("13812345678"));
        // Second digit 2 lies outside 3 to 9.
        assertFalse(Validator.isMobile("12812345678"));
        assertFalse(Validator.isMobile("1381234567"));
        assertFalse(Validator.isMobile("138123456789"));
        assertFalse(Validator.isMobile(null));
    }

    @Test
    public void passwordIsSixToSixteenPrintableCharactersWithoutSpaces() {
        assertTrue(Validator.isPassword("abc12!"));
        assertTrue(Validator.isPassword("abcdefghij123456"));
        assertFalse(Validator.isPassword("abc12"));
        assertFalse(Validator.isPassword("abcdefghij1234567"));
        // Seven characters is within length, so only the space makes it fail.
        assertFalse(Validator.isPassword("abc 123"));
        assertFalse(Validator.isPassword(null));
    }
}
