/*
 * Draws a centered row of filled dots and bounces one highlighted dot back and forth across them.
 * The animator Runnable moves activeIndex by step every 300 ms, reverses at either end, and
 * invalidates so onDraw repaints. onMeasure records the width and sets the height to one dot
 * diameter plus vertical padding, which onDraw uses to place the row. The animation starts from
 * the constructor and stops when the view is detached.
 */
package picedit.traslatekeyboard.kannadakeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DotsProgressBar extends View {

    private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Handler handler = new Handler();

    private int activeIndex = 0;
    private int dotSpacing = 7;
    private int dotsCount = 6;

    private float dotRadius;

    private int viewWidth;
    private int viewHeight;

    private int step = 1;

    /**
     * Bounces without repeating the end dots: with 6 dots the index runs 0..5, then 6 is past the
     * end so it jumps to 4 with step -1, runs down to 0, then -1 jumps to 1 with step 1. With one
     * dot, dotsCount - 2 is negative, so the index stays at 0.
     */
    private Runnable animator = new Runnable() {

        @Override
        public void run() {

            activeIndex += step;

            if (activeIndex < 0) {
                activeIndex = 1;
                step = 1;

            } else if (activeIndex > dotsCount - 1) {

                if (dotsCount - 2 >= 0) {

                    activeIndex = dotsCount - 2;
                    step = -1;

                } else {
                    activeIndex = 0;
                    step = 1;
                }

            }

            invalidate();
            // Reposts itself, so the loop runs until removeCallbacks is called.
            handler.postDelayed(animator, 300);

        }
    };

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){

        dotRadius = 8;

        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(getResources().getColor(R.color.dotactive));

        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(Color.BLACK);

        startAnimation();

    }

    public void startAnimation() {
        // With step 1 the first run lands on dot 0. If step is -1 at restart, the first run takes
        // the negative branch and lands on dot 1.
        activeIndex = -1;
        // Clears any pending post so repeated starts do not run two chains at double speed.
        handler.removeCallbacks(animator);
        handler.post(animator);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(animator);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Left margin that centers the dots and gaps. Example: width 300, 6 dots of radius 8,
        // spacing 7 gives (300 - 96 - 35) / 2 = 84.5.
        float dotX = (
                viewWidth
                        - (dotsCount * dotRadius * 2)
                        - ((dotsCount - 1) * dotSpacing)
                      ) / 2 ;

        // Integer division before widening, so an odd height loses half a pixel.
        float dotY = viewHeight / 2;

        boolean active = false;

        for (int i = 0; i < dotsCount; i++) {

            active = activeIndex == i;
            canvas.drawCircle(dotX, dotY, active ? dotRadius : dotRadius, active ? activePaint : inactivePaint);

            dotX = dotX + (dotRadius * 2) + dotSpacing;

        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Ignores heightMeasureSpec: radius 8 with no padding gives 16 px.
        viewHeight = (int) dotRadius * 2 + getPaddingBottom() + getPaddingTop();

        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Takes effect at the next animation step and redraw. The view is not re-measured.
     */
    public void setDotsCount(int count) { this.dotsCount = count; }

}
