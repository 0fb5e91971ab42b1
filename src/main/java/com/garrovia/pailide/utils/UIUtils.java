/*
 * Returns app resources from the context stored by Utils.init, which must have run first or this
 * throws.
 */
package com.garrovia.pailide.utils;

import android.content.res.Resources;

public class UIUtils {

    public static Resources getResources() {
        return Utils.getContext().getResources();
    }
}
