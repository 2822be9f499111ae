/* Stand-in for FancyShowCaseView (me.toptas.fancyshowcase), which is not served: only the members
   this app calls. A dim full-screen overlay over the activity with a custom layout in it and a
   lit ring around the focused view; a tap removes it. */
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FancyShowCaseView extends FrameLayout {

    public interface OnViewInflateListener {
        void onViewInflated(View view);
    }

    private final Activity activity;
    private final View focusView;
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path holePath = new Path();
    private final int[] focusLocation = new int[2];
    private final int[] ownLocation = new int[2];

    private FancyShowCaseView(Activity activity, View focusView, int layoutRes, OnViewInflateListener listener) {
        super(activity);
        this.activity = activity;
        this.focusView = focusView;
        setWillNotDraw(false);
        dimPaint.setColor(0xB4000000);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        if (layoutRes != 0) {
            View view = LayoutInflater.from(activity).inflate(layoutRes, this, false);
            addView(view);
            if (listener != null) {
                listener.onViewInflated(view);
            }
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(FancyShowCaseView.this);
            }
        });
    }

    /** Adds the overlay on top of the activity's decor view. */
    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Dims everything except a circle around the focused view, whose bounds are read at each draw. */
    @Override
    protected void onDraw(Canvas canvas) {
        holePath.reset();
        float radius = 0;
        float cx = 0;
        float cy = 0;
        if (focusView != null && focusView.getWidth() > 0) {
            focusView.getLocationInWindow(focusLocation);
            getLocationInWindow(ownLocation);
            cx = focusLocation[0] - ownLocation[0] + focusView.getWidth() / 2f;
            cy = focusLocation[1] - ownLocation[1] + focusView.getHeight() / 2f;
            radius = (float) Math.hypot(focusView.getWidth(), focusView.getHeight()) / 2f;
            holePath.addCircle(cx, cy, radius, Path.Direction.CW);
        }
        holePath.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(holePath, dimPaint);
        if (radius > 0) {
            // The ring goes on after the dim so none of it is darkened.
            canvas.drawCircle(cx, cy, radius, ringPaint);
        }
    }

    public static class Builder {

        private final Activity activity;
        private View focusView;
        private int layoutRes;
        private OnViewInflateListener inflateListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder focusOn(View view) {
            focusView = view;
            return this;
        }

        /** Layout shown inside the overlay; the listener (may be null) gets the inflated view. */
        public Builder customView(int layoutRes, OnViewInflateListener listener) {
            this.layoutRes = layoutRes;
            inflateListener = listener;
            return this;
        }

        public FancyShowCaseView build() {
            return new FancyShowCaseView(activity, focusView, layoutRes, inflateListener);
        }
    }
}
