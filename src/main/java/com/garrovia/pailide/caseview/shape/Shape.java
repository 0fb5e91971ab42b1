/*
 * Contract for a shape that is drawn onto a canvas with an eraser paint, reports its width, height
 * and total radius, and is updated from a target and a padding.
 */
package com.garrovia.pailide.caseview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garrovia.pailide.caseview.target.Target;

public interface Shape {

  void draw(Canvas canvas, Paint eraserPaint, int padding, int radius);

  int getWidth();

  int getHeight();

  void updateTarget(Target target);

  void setPadding(int padding);

  int getTotalRadius();
}
