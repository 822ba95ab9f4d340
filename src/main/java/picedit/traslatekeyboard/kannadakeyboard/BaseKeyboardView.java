package picedit.traslatekeyboard.kannadakeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

// A KeyboardView drawn in the selected theme's colours and font.
public class BaseKeyboardView extends KeyboardView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private int backgroundColor;
    private int keyBackgroundColor;
    private int keyColor;

    public BaseKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ThemeConfig config = Settings2.getInstance(context).getThemeConfig();
        this.backgroundColor = Color.parseColor("#" + config.getBackgroundColor());
        this.keyBackgroundColor = Color.parseColor("#" + config.getKeyBackgroundColor());
        this.keyColor = Color.parseColor("#" + config.getKeyColor());
        this.paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + config.getFont() + ".ttf"));
        this.paint.setTextAlign(Paint.Align.CENTER);
        setBackgroundColor(this.backgroundColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(this.backgroundColor);
        Keyboard keyboard = getKeyboard();
        if (keyboard == null) {
            return;
        }
        float gap = 2 * density;
        for (Keyboard.Key key : keyboard.getKeys()) {
            paint.setColor(this.keyBackgroundColor);
            canvas.drawRoundRect(key.x + gap, key.y + gap, key.x + key.width - gap, key.y + key.height - gap, 3 * density, 3 * density, paint);
            if (key.icon != null) {
                int left = key.x + (key.width - key.icon.getIntrinsicWidth()) / 2;
                int top = key.y + (key.height - key.icon.getIntrinsicHeight()) / 2;
                key.icon.setBounds(left, top, left + key.icon.getIntrinsicWidth(), top + key.icon.getIntrinsicHeight());
                key.icon.setColorFilter(this.keyColor, PorterDuff.Mode.SRC_IN);
                key.icon.draw(canvas);
            } else if (key.label != null) {
                String label = key.label.toString();
                if (keyboard.isShifted() && label.length() == 1) {
                    label = label.toUpperCase();
                }
                paint.setColor(this.keyColor);
                paint.setTextSize((label.length() > 1 ? 14 : 22) * density);
                canvas.drawText(label, key.x + key.width / 2f, key.y + key.height / 2f - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }
    }
}
