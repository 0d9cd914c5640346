/*
 * A StyledAd with type id 10 that names LegacyPushParser as the class that parses it.
 */
package com.ap.pushes;

public class PushFullScreenAd extends StyledAd {

    private static final int TYPE_ID = 10;

    public int getAdTypeId() {
        return TYPE_ID;
    }

    public Class<? extends LegacyPushParser> getParser() {
        return LegacyPushParser.class;
    }

}
