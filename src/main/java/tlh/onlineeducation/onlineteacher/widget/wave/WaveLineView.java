/*
 * Draws three sine strokes across the view. startAnim starts a redraw loop in which each onDraw
 * advances a shared phase and posts the next frame. stopAnim and detaching clear the running flag,
 * which ends the loop, and with the flag off the amplitude is zero, so the lines lie flat on the
 * middle. One Paint and one Path are reused for every line of every frame.
 */
package tlh.onlineeducation.onlineteacher.widget.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three sine lines across the view. While animating they move and swell in the middle; when
 * stopped they lie flat.
 */
public class WaveLineView extends View {

    private static final int LINES = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int lineColor = Color.WHITE;
    private boolean running;
    private float phase;

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        // A stroke width of 2 dp in pixels: on a display with density 3 that is 6 px.
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    public void startAnim() {
        running = true;
        invalidate();
    }

    public void stopAnim() {
        running = false;
        // Resetting the phase makes the next startAnim begin from the same wave shape.
        phase = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The next onDraw then posts no further frame, so the loop ends once the view is off
        // screen.
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // This skips drawing before layout and keeps x / width below from dividing by zero.
        if (width == 0 || height == 0) {
            return;
        }
        float middle = height / 2f;
        // The peak offset is 0.4 of the height either way from the middle, so at most 0.8 of the
        // height is covered.
        float amplitude = running ? height * 0.4f : 0;
        for (int line = 0; line < LINES; line++) {
            paint.setColor(lineColor);
            paint.setAlpha(255 - line * 80);
            // The amplitude scales by 1, 0.7 and 0.4, so the lines nest inside one another.
            float lineAmplitude = amplitude * (1 - line * 0.3f);
            path.reset();
            // Points are 2 px apart. On an odd width the last point falls 1 px short of the edge.
            for (int x = 0; x <= width; x += 2) {
                float t = (float) x / width;
                // The envelope keeps both ends on the middle line.
                double envelope = Math.sin(Math.PI * t);
                // 3πt puts one and a half sine periods across the width, and each line is shifted
                // 0.6 rad from the previous one.
                float y = (float) (middle + lineAmplitude * envelope
                        * Math.sin(3 * Math.PI * t + phase + line * 0.6));
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
        if (running) {
            // At 0.15 rad per frame, one full period passes in about 42 frames.
            phase += 0.15f;
            postInvalidateOnAnimation();
        }
    }
}
