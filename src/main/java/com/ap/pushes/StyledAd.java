/*
 * Base for push ads drawn with the custom notification layout. It holds text and background colors
 * as hex strings and the font sizes that ShowListener passes to RemoteViews. Its setters are
 * package-private, so only code in this package fills them.
 */
package com.ap.pushes;

/**
 * Push notification with text and background styling
 */
abstract public class StyledAd extends PushNotification {


    /**
     * Black text on white by default; every value must be readable by Color.parseColor.
     */
    private String textColor = "#000000";
    private String backgroundColor = "#FFFFFF";
    /**
     * 0 stays in place when the parser sets nothing and is passed unchanged to setTextSize.
     */
    private float titleFontSize = 0;
    private float textFontSize = 0;

    public StyledAd() {

    }

    @Override
    public boolean containsOptOut() {
        // Every styled ad reports no opt-out.
        return false;
    }



    /**
     * Text color (HTML hex code)
     * @return text color
     */
    public String getTextColor() {
        return textColor;
    }

    void setTextColor(String textColor) {
        this.textColor = textColor;
    }


    public String getBackgroundColor() { return backgroundColor; }

    void setBackgroundColor(String backgroundColor) { this.backgroundColor = backgroundColor; }

    public float getTitleFontSize() { return titleFontSize; }

    void setTitleFontSize(float titleFontSize) { this.titleFontSize = titleFontSize; }

    public float getTextFontSize() { return textFontSize;  }

    void setTextFontSize(float textFontSize) {  this.textFontSize = textFontSize; }



}
