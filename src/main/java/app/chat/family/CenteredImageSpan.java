/*
 * An ImageSpan that draws its drawable centred vertically on the line's glyph area instead of
 * sitting on the baseline.
 */
package app.chat.family;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable drawable) {

        super(drawable);

    }

    @Override

    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        Drawable b = getDrawable();

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();

        // Midpoint of ascent and descent minus half the drawable height: y=100, ascent=-30,
        // descent=8 and bounds bottom 20 give 89-10=79.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;

        canvas.save();

        canvas.translate(x, transY);

        b.draw(canvas);

        canvas.restore();

    }

}
