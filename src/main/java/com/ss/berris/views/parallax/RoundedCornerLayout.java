/*
 * A RelativeLayout that draws its children and then paints a mask over them. The mask's corners
 * are filled with the corner_mask color and its inside is transparent, so the content looks
 * rounded against a background of that color. The mask bitmap is cached and rebuilt in draw only
 * when the canvas size changes, with the radius set from the height just before each build.
 */
package com.ss.berris.views.parallax;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ss.berris.R;
import com.ss.common.Logger;

public class RoundedCornerLayout extends RelativeLayout {


    private Paint paint;
    private Bitmap cornerMask;
    private float cornerRadius;


    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs, 0);

    }

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context, attrs, defStyle);
    }

    private Bitmap createMask(int width, int height) {
        // ARGB_8888 uses four bytes per pixel, so a 400x250 mask logs 400000 bytes.
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mask);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getContext().getResources().getColor(R.color.corner_mask));

        canvas.drawRect(0, 0, width, height, paint);

        // Clear a rounded rectangle out of the filled mask
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        final RectF r = new RectF(0, 0, width, height);

        // Anti-aliasing softens the curved edges, and the cleared pixels become fully transparent
        // so the children show through. Only the corner areas outside the curves keep the color.
        canvas.drawRoundRect(r, cornerRadius, cornerRadius, paint);

        Logger.d("RoundedCorner", "bitmap: " + mask.getByteCount());

        return mask;
    }

    private void initPaint(Context context, AttributeSet attrs, int defStyle) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Layouts skip their own drawing by default, and without this the overridden draw may not
        // run, so no mask would appear.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // Children and background are drawn first so the mask lands on top of them.
        super.draw(canvas);

        // The mask is built at the first canvas size and rebuilt whenever the size changes. The
        // radius is a tenth of the height using integer division, so 250 gives 25.
        if (cornerMask == null || cornerMask.getWidth() != canvas.getWidth() || cornerMask.getHeight() != canvas.getHeight()) {
            // The radius must be assigned before createMask, which reads it when clearing the
            // rounded rectangle.
            cornerRadius = canvas.getHeight() / 10;
            cornerMask = createMask(canvas.getWidth(), canvas.getHeight());
        }

        canvas.drawBitmap(cornerMask, 0, 0, paint);
    }


}
