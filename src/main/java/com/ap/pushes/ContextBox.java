package com.ap.pushes;

import android.content.Context;

public final class ContextBox {

    Context context;
    public ContextBox(Context context) {
        this.context = context;
    }
}
