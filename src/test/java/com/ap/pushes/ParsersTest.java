/*
 * Checks that each push parser accepts exactly its own four ad types, and only when a next-check
 * value is present. It also checks that parseRetry reads a delay only from an answer that has no
 * ad type.
 */
package com.ap.pushes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.ap.ParserBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    @Test
    public void eachParserTakesItsAdTypesWithANextCheckAndRetryHasNoAdType() throws Exception {
        ParserBase[] parsers = {new LegacyPushParser(), new PushAdParser(), new BigPictureParser()};
        // Row i holds the ad types of parsers[i], so a match is expected only where parser ==
        // owner; each parser is also tried against every other row.
        String[][] adTypes = {{"W", "A", "CM", "CC"}, {"BPW", "BPA", "BPCM", "BPCC"}, {"BPNW", "BPNA", "BPNCC", "BPNCM"}};
        for (int parser = 0; parser < parsers.length; parser++) {
            for (int owner = 0; owner < adTypes.length; owner++) {
                for (String adType : adTypes[owner]) {
                    JSONObject push = new JSONObject().put("adtype", adType).put("nextmessagecheck", 60);
                    assertEquals(parsers[parser].getClass().getSimpleName() + " " + adType,
                            parser == owner, parsers[parser].isValid(push));
                }
            }
            // Without nextmessagecheck, even a parser's own ad type is rejected.
            assertFalse(parsers[parser].isValid(new JSONObject().put("adtype", adTypes[parser][0])));
        }

        ParserBase parser = new LegacyPushParser();
        // A check value of 60 seconds becomes 60000 ms.
        assertEquals(60000, parser.parseRetry(new JSONObject().put("nextmessagecheck", 60)).delayMillis);
        // An answer that carries an ad type yields no retry, even when it has a check value.
        assertNull(parser.parseRetry(new JSONObject().put("adtype", "W").put("nextmessagecheck", 60)));
        assertNull(parser.parseRetry(new JSONObject()));
    }
}
