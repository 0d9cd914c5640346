/*
 * The contract PushManagerBase relies on: isValid picks the parser, parseObject builds the ad, and
 * parseRetry reads an answer without an ad into a delay.
 */
package com.ap;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * Reads an ad or a retry event from the server's answer
 */
public abstract class ParserBase {

    public abstract boolean isValid(@NonNull Object data);

    @Nullable
    public abstract AdContent parseObject(@NonNull Object data);

    @Nullable
    public abstract RetryEvent parseRetry(@NonNull Object data);

    protected void applyBase(AdContent result, JSONObject input) {
        // AdContent has no field of its own: subclasses fill theirs
    }
}
