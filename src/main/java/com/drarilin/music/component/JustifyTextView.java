/*
 * Keeps the line breaks of the normal layout but draws each line itself, one code point at a time,
 * so only the horizontal positions change; before a layout exists the default drawing runs.
 */
package com.drarilin.music.component;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose wrapped lines fill the full width: the spare room of each line is spread
 * evenly between its characters. The last line of a paragraph keeps its natural spacing.
 */
public class JustifyTextView extends AppCompatTextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        String text = getText().toString();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            String line = text.substring(layout.getLineStart(i), layout.getLineEnd(i));
            // A line ending in a newline, or the last line, closes a paragraph and is drawn with
            // no added gap; other lines lose their trailing spaces so they do not count toward the
            // width.
            boolean paragraphEnd = i == lineCount - 1 || line.endsWith("\n");
            line = paragraphEnd ? line.replace("\n", "") : line.replaceAll("\\s+$", "");
            int count = line.codePointCount(0, line.length());
            float gap = paragraphEnd || count < 2 ? 0 : (width - paint.measureText(line)) / (count - 1);
            float x = getPaddingLeft();
            float y = getPaddingTop() + layout.getLineBaseline(i);
            for (int k = 0; k < line.length(); ) {
                // Steps by code point, so a surrogate pair such as an emoji is drawn as one unit
                // and never split.
                int n = Character.charCount(line.codePointAt(k));
                String ch = line.substring(k, k + n);
                canvas.drawText(ch, x, y, paint);
                x += paint.measureText(ch) + gap;
                k += n;
            }
        }
    }
}
