/*
 * Wraps an Android View as a Target, giving its rectangle and its centre point in window
 * coordinates, worked out again from the view on each call.
 */
package com.garrovia.pailide.caseview.target;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public class ViewTarget implements Target {

  public final View mView;

  public ViewTarget(int viewId, Activity activity) {
    mView = activity.findViewById(viewId);
  }

  public ViewTarget(View view) {
    mView = view;
  }

  @Override
  public Rect getBounds() {
    int[] location = new int[2];
    mView.getLocationInWindow(location);

    // Bounds use the measured size while getPoint uses the laid-out size; each is zero before the
    // view has been measured or laid out, so the rectangle then collapses to the view's corner.
    return new Rect(location[0], location[1], location[0] + mView.getMeasuredWidth(),
        location[1] + mView.getMeasuredHeight());
  }

  @Override
  public Point getPoint() {
    int[] location = new int[2];
    mView.getLocationInWindow(location);
    int x = location[0] + mView.getWidth() / 2;
    int y = location[1] + mView.getHeight() / 2;
    return new Point(x, y);
  }

  public View getView() {
    return mView;
  }

}
