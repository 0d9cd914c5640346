/*
 * Keeps a Context in a package-visible field for ShowListener's notification builders.
 */
package com.ap.pushes;

import android.content.Context;

public final class ContextHolder {
    Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
