/*
 * Pins Signature.hashHmac to a known value, so any change to its key, its URI encoding of the text
 * or its Base64 output fails the assertion.
 */
package com.dorralia.tdgame.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignatureTest {

    @Test
    public void hashesTheUriEncodedTextWithHmacSha256() {
        // Base64(HMAC-SHA256("YOUR_HMAC_SECRET", "GET%26http%3A%2F%2Fh%2Fv1%3Fa%3D1%20b")).
        assertEquals("jMJ5F+ZcrTJgm027uNQqxPV7Dc+UWGqmzEHlaA98CL8=",
                Signature.hashHmac("GET&http://h/v1?a=1 b"));
    }
}
