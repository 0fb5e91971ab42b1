/*
 * Contract for any object that can report a Point and a bounding Rect, using Android graphics
 * types.
 */
package com.garrovia.pailide.caseview.target;

import android.graphics.Point;
import android.graphics.Rect;

public interface Target {

  Point getPoint();

  Rect getBounds();
}
