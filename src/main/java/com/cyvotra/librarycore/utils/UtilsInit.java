package com.cyvotra.librarycore.utils;

import android.content.Context;

/**
 * Holds the application Context for the utilities. The app calls init once before using them.
 */
public class UtilsInit {
    private static Context context;

    /**
     * Description 初始化,保存Application的Context
     */
    public static void init(Context ctx) {
        // A null ctx throws here; keeping the application Context avoids holding an Activity in a
        // static field.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
