package com.ap;

import android.content.Intent;

import java.io.Serializable;

/**
 * What a tap on a push does
 */
public abstract class ReceiveEvent implements Serializable {

    /**
     * @return the intent of the activity that the tap opens
     */
    abstract Intent toIntent();
}
