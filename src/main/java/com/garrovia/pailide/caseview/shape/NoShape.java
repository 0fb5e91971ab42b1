/*
 * Null-object Shape: draw paints nothing, width, height and total radius are all zero, and target
 * and padding updates are ignored, so callers can run the usual shape calls with nothing cut out.
 */
package com.garrovia.pailide.caseview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garrovia.pailide.caseview.target.Target;

public class NoShape implements Shape {
    @Override
    public void draw(Canvas canvas, Paint eraser, int padding, int radius) {

    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getTotalRadius() {
        return 0;
    }

    @Override
    public void updateTarget(Target target) {

    }

    @Override
    public void setPadding(int padding) {

    }

}
