/*
 * Calls RetrofitLoader's private digest by reflection and pins its result: with parameters it
 * signs the method and URL plus the query sorted by key, and with an empty map it returns an empty
 * string.
 */
package com.dorralia.tdgame.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class RetrofitLoaderTest {

    @Test
    public void digestSignsTheUriEncodedQueryWithKeysSorted() throws Exception {
        // getDeclaredMethod matches parameter types exactly, so HashMap must be named here, not
        // Map.
        Method digest = RetrofitLoader.class.getDeclaredMethod("digest", String.class, String.class, HashMap.class);
        digest.setAccessible(true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "hot");
        params.put("t", 1000L);
        params.put("skip", 0);
        params.put("limit", 20);
        params.put("client_id", "c");

        // hashHmac(Uri.encode("GET&http://h/v1.1/game?client_id=c&limit=20&skip=0&t=1000&type=hot")).
        assertEquals("wgUOwCFtVPQDKYMB1smEqUJd0xyUKdCfqszJ2px6xAc=",
                digest.invoke(null, "GET", "http://h/v1.1/game?", params));
        assertEquals("", digest.invoke(null, "GET", "http://h/v1.1/game?", new HashMap<String, Object>()));
    }
}
