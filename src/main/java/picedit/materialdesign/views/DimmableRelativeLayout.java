/*
 * A RelativeLayout whose background switches between a stored color and a fixed light grey as it
 * is enabled or disabled, and which keeps asking for redraws while a view animation runs.
 */
package picedit.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DimmableRelativeLayout extends RelativeLayout{
	
	final int disabledColor = Color.parseColor("#E2E2E2");
	public boolean selected=false;
	int enabledColor;
	/**
	 * Set by the animation start and end callbacks and read by onDraw to decide whether to
	 * schedule another frame.
	 */
	boolean animating = false;
	
	public DimmableRelativeLayout(Context context, AttributeSet ats) {
		super(context, ats);
		
	}
	
	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		animating = false;
	}
	
	@Override
	protected void onAnimationStart() {
		super.onAnimationStart();
		animating = true;
	}
	
	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);
		
		// Keep redrawing while an animation is running
		if (animating) {
			invalidate();
		}
	}
	
	@Override
	public void setEnabled(boolean e) {
		super.setEnabled(e);
		setBackgroundColor(e ? enabledColor : disabledColor);
		invalidate();
	}

}
