/*
 * Shifts the drawable of an image view through its image matrix, first scaling it to cover the
 * view, using three numbers from a TranslateValuesProvider: an offset, a span and a total. Setting
 * an image, measuring and laying out each call updateIfReady, which retries applyParallax until
 * one attempt finds a drawable, a provider and non-null values. After that success these hooks
 * stop recomputing, so later shifts need direct calls to applyParallax. updateTranslation works
 * out the shift and applyMatrix writes it into the matrix.
 */
package com.ss.berris.views.parallax;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ParallaxImageView extends AppCompatImageView {

    private float parallaxRatio = 2.5f;
    private TranslateValuesProvider listener;
    private boolean enabled = true;
    private boolean scaleToFit = true;
    /**
     * Cleared by the first successful applyParallax and never set back to true in this class.
     */
    private boolean needsUpdate = true;
    /**
     * These three start at -1 and only hold real values after getValues succeeds.
     */
    private int offsetY = -1;
    private int span = -1;
    private int total = -1;


    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ParallaxImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

    }

    private void updateTranslation() {
        float offsetPosition = (total + span) / 2 - offsetY;
        int height = getDrawable().getIntrinsicHeight();
        int wantedHeight = getMeasuredHeight();

        //if scaleToFit is set -> scale the image first
        float scale = 1;
        if (scaleToFit) {
            scale = computeScale();
            height = (int) (height * scale);
        }
        // Overflow is how much taller the scaled drawable is than the measured view height, and
        // the shift grows in proportion to it.
        float overflow = height - wantedHeight;

        // Example: total 1000, span 200 and offsetY 300 give 1200/2 - 300 = 300, where the halving
        // is integer division. With an overflow of 100 and the default ratio 2.5, top =
        // 300/200*100*2.5/2 - 100/2 = 137.5.
        float top = offsetPosition / span * overflow * parallaxRatio / 2 - overflow / 2;
        applyMatrix(top, scale);
    }

    private boolean updateIfReady() {
        if (needsUpdate) {
            needsUpdate = !applyParallax();
        }
        return !needsUpdate;
    }

    private void applyMatrix(float top, float scale) {
        Matrix m = getImageMatrix();

        //scale the image if a scale other than 1 was computed
        if (scale != 1) {
            // setScale replaces the whole matrix and drops any earlier translation. With scale 1
            // the existing matrix is kept and only its y translation is adjusted below.
            m.setScale(scale, scale);
        }

        float[] values = new float[9];
        m.getValues(values);
        // values[5] is the matrix's current y translation. Posting top - old therefore leaves the
        // total y translation at exactly top, instead of adding to it on each call.
        float old = values[5];
        m.postTranslate(0, top - old);
        setImageMatrix(m);
        invalidate();
    }

    private boolean getValues() {
        // The provider returns offsetY, span and total in that order. Null means it is not ready,
        // and the fields keep their previous values.
        int[] data = getListener().requireValuesForTranslate();
        if (data == null) {
            return false;
        }

        offsetY = data[0];
        span = data[1];
        total = data[2];
        return true;
    }


    /**
     * @return the scale
     */
    private float computeScale() {
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int paddingRight = getPaddingRight();
        final int paddingBottom = getPaddingBottom();

        final int viewWidth = getWidth() - paddingLeft - paddingRight;
        final int viewHeight = getHeight() - paddingTop - paddingBottom;
        final int intrinsicHeight = getDrawable().getIntrinsicHeight();
        final int intrinsicWidth = getDrawable().getIntrinsicWidth();

        float scale;
        // Picks the larger of the height and width ratios so the scaled drawable covers the padded
        // area. For a 400x300 view and a 200x100 image, 60000 > 40000 gives scale 3 and a 600x300
        // image, whereas the width ratio 2 would leave it only 200 tall.
        if (intrinsicWidth * viewHeight > viewWidth * intrinsicHeight) {
            scale = (float) viewHeight / (float) intrinsicHeight;

        } else {
            scale = (float) viewWidth / (float) intrinsicWidth;

        }
        return scale;
    }


    public synchronized boolean applyParallax() {
        // Returns false without touching the matrix until a drawable, a provider and its values
        // all exist; updateIfReady retries on that result.
        if (getDrawable() == null)
            return false;
        if (getListener() == null || !getValues()) {
            return false;
        }
        updateTranslation();
        return true;
    }

    public TranslateValuesProvider getListener() {
        return listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateIfReady();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateIfReady();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        updateIfReady();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateIfReady();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateIfReady();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateIfReady();
    }

    public void setListener(TranslateValuesProvider listener) {
        this.listener = listener;
    }

    public void setParallaxRatio(float ratio) {
        this.parallaxRatio = ratio;
    }


    public interface TranslateValuesProvider {

        int[] requireValuesForTranslate();
    }

}
