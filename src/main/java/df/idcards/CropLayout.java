/*
 * Frame layout that holds one FIT_CENTER ImageView and draws a dark veil over it, leaving a clear
 * square window in the middle. The window is a 150dp square recomputed around the view's centre on
 * every layout pass. getCropRect hands out that same RectF, so its values are in this view's pixel
 * coordinates and change whenever the view is laid out again.
 */
package df.idcards;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CropLayout extends FrameLayout {

    private final Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cropRect = new RectF();

    private ImageView imageView;
    private int cropSizePx;

    public CropLayout(Context context) {
        super(context);
        init(context);
    }

    public CropLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Example: at a display density of 2.0, 150dp becomes 300 px; the cast drops any fraction.
        cropSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                150, context.getResources().getDisplayMetrics());

        setLayerType(LAYER_TYPE_HARDWARE, null);

        overlayPaint.setColor(Color.parseColor("#99000000")); // Semi-transparent dark
        overlayPaint.setStyle(Paint.Style.FILL);

        // CLEAR sets the pixels it covers to fully transparent within the current layer;
        // dispatchDraw uses it inside its own saveLayer so only the veil is erased, not the image
        // beneath it.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Add an ImageView inside the layout
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setWillNotDraw(false);
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Example: a 1080 x 1920 view with a 300 px square gives a rect from (390, 810) to (690,
        // 1110).
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float half = cropSizePx / 2f;

        cropRect.set(cx - half, cy - half, cx + half, cy + half);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Draw semi-transparent overlay covering whole view, over the image, in its own layer
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawRect(0, 0, getWidth(), getHeight(), overlayPaint);

        // Erase the crop area of the overlay so the image shows through it
        canvas.drawRect(cropRect, eraserPaint);
        canvas.restoreToCount(layer);
    }

    // Provide crop rect to activity for cropping
    public RectF getCropRect() {
        // The live field is returned rather than a copy, so callers should read it without
        // modifying it.
        return cropRect;
    }
}
