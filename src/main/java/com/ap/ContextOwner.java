/*
 * Base class that keeps the Context passed at construction in a public final field for subclasses.
 */
package com.ap;

import android.content.Context;

public abstract class ContextOwner {

    public final Context context;

    public ContextOwner(Context context) {
        this.context = context;
    }
}
