/*
 * Draws the keyboard's horizontally scrolling suggestion strip and turns taps into picks.
 * setCandidates copies the list, resets the touch and scroll state and runs a layout-only pass.
 * onDraw lays the candidates out left to right, records each one's offset and width, highlights
 * the one under touchX and computes contentWidth as the scroll range. Touch events go first to a
 * GestureDetector whose scroll handler moves the strip within contentWidth; a release without
 * dragging passes the touched index to the keyboard's pickSuggestion. While offline or loading, a
 * message or animated dots are painted instead, and run() re-posts itself every 200 ms to advance
 * the dots.
 */
package picedit.traslatekeyboard.kannadakeyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CandidateView extends View implements Runnable {
    /**
     * Shared empty list used when clearing; setCandidates keeps it only when suggestions is null,
     * and otherwise stores a copy.
     */
    private static final List<String> emptyList = new ArrayList();
    private KeypadSoftKeyboard keyboard;
    private List<String> candidates;
    /**
     * The x offset the strip is heading to; onDraw keeps calling animateScroll until getScrollX
     * reaches it.
     */
    private int scrollTarget;
    /**
     * Total width of all candidates from the last onDraw pass; it is both the scroll range and the
     * right-hand limit in onScroll.
     */
    private int contentWidth;
    /**
     * When true, index 0 is drawn bold in the highlight color; otherwise index 1 is.
     */
    private boolean boldFirst;
    private Rect padding;
    private int touchIndex;
    private boolean dragging;
    /**
     * Index of the candidate under touchX as found by the last onDraw pass, or -1 when there is
     * none; onTouchEvent reads it on release or move.
     */
    private int touchedCandidate;
    private final float scale = 1.0f;
    int bottomOffset = getResources().getDimensionPixelSize(R.dimen.icon_bottom_offset);
    int iconHeight = getResources().getDimensionPixelSize(R.dimen.icon_height);
    int iconBetweenOffset = getResources().getDimensionPixelSize(R.dimen.icon_offest_between);
    int iconStartOffset = getResources().getDimensionPixelSize(R.dimen.icon_start_offest);
    int iconWidth = getResources().getDimensionPixelSize(R.dimen.icon_width);
    private int[] shortcutIcons = new int[]{R.drawable.settings, R.drawable.themes, R.drawable.emoji_xml};
    private boolean internetConnected = true;
    private boolean loading = false;
    /**
     * Grows by ". " on each run() tick until it equals dotsTemplate, then starts again empty.
     */
    private String loadingDots = "";
    private String dotsTemplate = ". . . . . . . . ";
    Handler handler = new Handler();
    /**
     * -1 means no active touch, so the hit test in onDraw matches nothing.
     */
    private int touchX = -1;
    /**
     * Filled by onDraw for each candidate index in layout order.
     */
    private int[] candidateWidths = new int[32];
    private int[] candidateOffsets = new int[32];
    private final float density = getResources().getDisplayMetrics().density;
    private Paint paint;
    private Settings2 themeStore;
    private int normalColor;
    private int highlightColor;
    private float horizontalPadding;
    private int verticalPadding;
    private int backgroundColor;
    private int candidateColor;
    private final Typeface typeface;
    private boolean showShortcutIcons = true;
    private GestureDetector gestureDetector;
    private Drawable selectorDrawable;

    class CandidateGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!(CandidateView.this.candidates == null || CandidateView.this.candidates.size() == 0)) {
                CandidateView.this.dragging = true;
                // distanceX is positive when the finger moves left, which moves content further
                // right into view.
                int scrollTo = (int) (CandidateView.this.getScrollX() + distanceX);
                if (scrollTo < 0) {
                    scrollTo = 0;
                }
                // If the right edge would pass the content, this step is undone: with width 300,
                // contentWidth 500, scrollX 190 and distanceX 20, the target of 210 gives 510 >
                // 500, so it falls back to 190.
                if (CandidateView.this.getWidth() + scrollTo > CandidateView.this.contentWidth) {
                    scrollTo = (int) (scrollTo - distanceX);
                }
                CandidateView.this.scrollTarget = scrollTo;
                CandidateView.this.scrollTo(CandidateView.this.scrollTarget, CandidateView.this.getScrollY());
                CandidateView.this.invalidate();
            }
            return true;
        }
    }

    public CandidateView(Context context) {
        super(context);
        Resources r = context.getResources();
        // The selector is given the pressed state once, so it always paints as highlighted behind
        // the touched candidate.
        this.selectorDrawable = context.getResources().getDrawable(android.R.drawable.list_selector_background);
        this.selectorDrawable.setState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused, android.R.attr.state_window_focused, android.R.attr.state_pressed});
        this.themeStore = Settings2.getInstance(context);
        this.horizontalPadding = r.getDimensionPixelSize(R.dimen.candidate_horizontal_padding);
        this.normalColor = r.getColor(R.color.candidate_normal);
        ThemeConfig config = this.themeStore.getThemeConfig();
        // Theme colors are hex strings stored without '#'; Color.parseColor throws
        // IllegalArgumentException for a malformed value. The font must exist in assets as
        // fonts/<name>.ttf.
        this.candidateColor = Color.parseColor("#" + config.getCandidateSecondaryColor());
        this.backgroundColor = Color.parseColor("#" + config.getCandidateBackgroundColor());
        this.highlightColor = Color.parseColor("#" + config.getCandidatePrimaryColor());
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + config.getFont() + ".ttf");
        setBackgroundColor(this.backgroundColor);
        this.verticalPadding = r.getDimensionPixelSize(R.dimen.candidate_vertical_padding);
        this.paint = new Paint();
        this.paint.setColor(this.normalColor);
        this.paint.setAntiAlias(true);
        this.paint.setTextSize(r.getDimensionPixelSize(R.dimen.candidate_font_height));
        this.paint.setStrokeWidth(0.0f);
        this.gestureDetector = new GestureDetector(new CandidateGestureListener());
        setHorizontalFadingEdgeEnabled(true);
        // Without this, a View with no background can skip onDraw.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    /**
     * Centers horizontally by the text bounds and vertically by the paint metrics: with height
     * 100, ascent -30 and descent 8, the baseline is 50 - (-22 / 2) = 61.
     */
    private void drawCenteredText(Canvas canvas, Paint p, String text) {
        Rect bounds = new Rect();
        p.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, (canvas.getWidth() / 2) - (bounds.width() / 2), (int) ((canvas.getHeight() / 2) - ((p.descent() + p.ascent()) / 2.0f)), p);
    }

    /**
     * Moves 20 px per call toward scrollTarget and snaps when it would overshoot: from 0 to a
     * target of 50 it goes 20, 40, 50. invalidate makes onDraw call this again until the target is
     * reached.
     */
    private void animateScroll() {
        int deltaX = getScrollX();
        if (this.scrollTarget > deltaX) {
            deltaX += 20;
            if (deltaX >= this.scrollTarget) {
                deltaX = this.scrollTarget;
                requestLayout();
            }
        } else {
            deltaX -= 20;
            if (deltaX <= this.scrollTarget) {
                deltaX = this.scrollTarget;
                requestLayout();
            }
        }
        scrollTo(deltaX, getScrollY());
        invalidate();
    }

    private void drawLoading(Canvas canvas) {
        Paint bgPainter = new Paint();
        bgPainter.setColor(this.backgroundColor);
        canvas.drawPaint(bgPainter);
        bgPainter.setColor(getResources().getColor(R.color.candidate_other));
        bgPainter.setTextSize(getResources().getDimensionPixelSize(R.dimen.loading_font_size));
        Rect textBounds = new Rect();
        // Measures the full template rather than the current dots, so the start x stays fixed and
        // the dots grow to the right.
        bgPainter.getTextBounds(this.dotsTemplate, 0, this.dotsTemplate.length(), textBounds);
        canvas.drawText(this.loadingDots, (canvas.getWidth() / 2) - (textBounds.width() / 2), (int) ((canvas.getHeight() / 2) - ((bgPainter.descent() + bgPainter.ascent()) / 2.0f)), bgPainter);
    }

    private void clearSelection() {
        this.touchX = -1;
        invalidate();
    }

    public void clearCandidates() {
        setCandidates(emptyList, false, false);
    }

    /**
     * Passing a null canvas makes onDraw recompute offsets, widths, contentWidth and
     * touchedCandidate without painting anything.
     */
    @SuppressLint({"WrongCall"})
    public void redraw(Canvas canvas) {
        onDraw(canvas);
    }

    /**
     * The completions argument is not read. The layout-only redraw runs after the scroll reset so
     * that contentWidth matches the new list before layout and drawing.
     */
    public void setCandidates(List<String> suggestions, boolean completions, boolean typedWordValid) {
        this.candidates = emptyList;
        this.touchX = -1;
        this.touchedCandidate = -1;
        this.touchIndex = -1;
        if (suggestions != null) {
            this.candidates = new ArrayList(suggestions);
        }
        this.boldFirst = typedWordValid;
        scrollTo(0, 0);
        this.scrollTarget = 0;
        redraw(null);
        invalidate();
        requestLayout();
    }

    @Override
    public int computeHorizontalScrollRange() {
        return this.contentWidth;
    }

    @Override
    @SuppressLint({"WrongCall"})
    protected void onDraw(Canvas canvas) {
        int itemWidth;
        // onDraw also runs with a null canvas through redraw; every paint call is guarded so that
        // pass only updates layout state.
        if (canvas != null) {
            super.onDraw(canvas);
        }
        // Offline or loading: show the loading dots or the offline message instead of candidates
        if ((!this.internetConnected || this.loading) && canvas != null) {
            // bgPainter's text color and size serve only the offline message; drawLoading builds
            // its own paint.
            Paint bgPainter = new Paint();
            bgPainter.setColor(this.backgroundColor);
            canvas.drawPaint(bgPainter);
            bgPainter.setColor(getResources().getColor(R.color.candidate_other));
            bgPainter.setTextSize(getResources().getDimensionPixelSize(R.dimen.candidate_font_height));
            if (this.internetConnected) {
                drawLoading(canvas);
                return;
            } else {
                drawCenteredText(canvas, bgPainter, "Internet required");
                return;
            }
        } else if (this.candidates != null) {
            // Background padding is read once and cached; its top sets where the selector starts.
            if (this.padding == null) {
                this.padding = new Rect(0, 0, 0, 0);
                if (getBackground() != null) {
                    getBackground().getPadding(this.padding);
                }
            }
            int count = this.candidates.size();
            int height = getHeight();
            int scrollX = getScrollX();
            // Vertically centered baseline, computed the same way as in drawCenteredText.
            int y = (int) ((height / 2) - ((this.paint.descent() + this.paint.ascent()) / 2.0f));
            this.keyboard.setMenuVisible(false);
            // Equivalent to count == 0 && showShortcutIcons && canvas != null: the keyboard's menu
            // is shown in place of an empty strip only during a real draw.
            if (!(count != 0 || !this.showShortcutIcons || canvas == null)) {
                this.keyboard.setMenuVisible(true);
            }
            paint.setTypeface(this.typeface);
            int x = 0;
            for (int i = 0; i < count; i++) {
                String suggestion = this.candidates.get(i);
                // Text width plus padding on both sides: 80 px of text with padding 10 gives an
                // item width of 100.
                itemWidth = (int) (paint.measureText(suggestion) + (this.horizontalPadding * 2.0f));
                this.candidateOffsets[i] = x;
                this.candidateWidths[i] = itemWidth;
                paint.setColor(this.normalColor);
                // touchX is in view coordinates, so adding scrollX converts it to content
                // coordinates; no candidate is selected while a drag is in progress.
                if (touchX + scrollX >= x && touchX + scrollX < x + itemWidth && !this.dragging) {
                    if (canvas != null) {
                        canvas.translate(x, 0.0f);
                        this.selectorDrawable.setBounds(0, this.padding.top, itemWidth, height);
                        this.selectorDrawable.draw(canvas);
                        canvas.translate(-x, 0.0f);
                    }
                    this.touchedCandidate = i;
                }
                if (canvas != null) {
                    // The highlighted index is 0 when boldFirst is set and 1 otherwise; an
                    // unhighlighted index 0 keeps normalColor, and the others use candidateColor.
                    if ((i == 1 && !this.boldFirst) || (i == 0 && this.boldFirst)) {
                        paint.setFakeBoldText(true);
                        paint.setColor(this.highlightColor);
                    } else if (i != 0) {
                        paint.setColor(this.candidateColor);
                    }
                    canvas.drawText(suggestion, x + this.horizontalPadding, y, paint);
                    // Separators are drawn between items, from 25% to 75% of the height, with none
                    // after the last item.
                    if (i < count - 1) {
                        paint.setColor(this.normalColor);
                        paint.setStrokeWidth(1.0f);
                        float stroke = x + itemWidth;
                        canvas.drawLine(stroke, (float) (height * 0.25d), stroke, (float) (height * 0.75d), paint);
                    }
                    paint.setFakeBoldText(false);
                }
                x += itemWidth;
            }
            this.contentWidth = x;
            if (this.scrollTarget != getScrollX()) {
                animateScroll();
            }
            // When suggestions are turned off, the menu is shown even if candidates are listed.
            if (!KeypadSoftKeyboard.allowSuggestions) {
                this.keyboard.setMenuVisible(true);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width resolves from a default of 50; height is the text size plus the vertical padding
        // plus the selector's top and bottom padding.
        int measuredWidth = resolveSize(50, widthMeasureSpec);
        Rect padding = new Rect();
        this.selectorDrawable.getPadding(padding);
        setMeasuredDimension(measuredWidth, resolveSize(((int) this.paint.getTextSize()) + this.verticalPadding + padding.top + padding.bottom, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // Once the detector reports a scroll it returns true and the event stops here; a later
        // release still reaches the switch, where the dragging flag set in onScroll blocks the
        // pick.
        if (this.gestureDetector.onTouchEvent(me)) {
            return true;
        }
        int action = me.getAction();
        int y = (int) me.getY();
        // touchX is stored before the switch so the next onDraw hit test uses the latest position.
        this.touchX = (int) me.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.dragging = false;
                break;
            case MotionEvent.ACTION_UP:
                // A pick needs a release with no drag and a candidate found by the last onDraw
                // pass.
                if (!this.dragging && this.touchedCandidate >= 0) {
                    this.keyboard.pickSuggestion(this.touchedCandidate);
                }
                this.touchedCandidate = -1;
                this.touchIndex = -1;
                clearSelection();
                requestLayout();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging above the strip picks the touched candidate
                if (y <= 0 && this.touchedCandidate >= 0) {
                    this.keyboard.pickSuggestion(this.touchedCandidate);
                    this.touchedCandidate = -1;
                }
                break;
            // Other actions are consumed without a redraw.
            default:
                return true;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loading-dots loop so run() is not posted again after detaching.
        this.handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Cycles through "", ". ", ". . " and so on up to the eight-dot template, then back to "".
        this.loadingDots = this.loadingDots.equals(this.dotsTemplate) ? "" : this.loadingDots + ". ";
        invalidate();
        this.handler.postDelayed(this, 200);
    }

    public void setInternetConnected(boolean status) {
        this.internetConnected = status;
        redraw(null);
        invalidate();
        requestLayout();
    }

    public void setIsLoading(boolean status) {
        this.loading = status;
        // Removing callbacks first keeps only one dots loop running, even when this is called with
        // true twice.
        this.handler.removeCallbacks(this);
        if (status) {
            this.handler.post(this);
        } else {
            this.loadingDots = "";
        }
        invalidate();
    }

    /**
     * Must be called before the first draw, because onDraw calls keyboard.setMenuVisible whenever
     * candidates is non-null.
     */
    public void setService(KeypadSoftKeyboard softKeyboard) {
        this.keyboard = softKeyboard;
    }

    public void setShowShortcutIcons(boolean showShortcutIcons) {
        this.showShortcutIcons = showShortcutIcons;
    }
}
