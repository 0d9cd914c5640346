/*
 * A StyledAd with type id 9 that names PushAdParser as its parser.
 */
package com.ap.pushes;

public class PushBannerAd extends StyledAd {

    private static final int TYPE_ID = 9;

    public int getAdTypeId() {
        return TYPE_ID;
    }

    public Class<? extends PushAdParser> getParser() {
        return PushAdParser.class;
    }

}
