// Stand-in for ImageViewTouchBase of the maker's com.e6gps.common library (not served):
// an ImageView that fits its picture to the view and can be zoomed and moved within zoom limits.
package com.e6gps.common.utils.views.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class ImageViewTouchBase extends ImageView {

    public enum DisplayType {
        FIT_TO_SCREEN
    }

    private static final float DEFAULT_MAX_ZOOM = 4f;

    private Matrix baseMatrix;
    private Matrix suppMatrix;
    private final Matrix displayMatrix = new Matrix();
    private DisplayType displayType = DisplayType.FIT_TO_SCREEN;
    private float minZoom = 1f;
    private float maxZoom = DEFAULT_MAX_ZOOM;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseMatrix = new Matrix();
        suppMatrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        updateBaseMatrix();
    }

    public void setDisplayType(DisplayType type) {
        displayType = type;
        updateBaseMatrix();
    }

    public void setImageBitmap(Bitmap bitmap, Matrix matrix, float minZoom, float maxZoom) {
        super.setImageBitmap(bitmap);
        this.minZoom = minZoom > 0 ? minZoom : 1f;
        this.maxZoom = maxZoom > 0 ? maxZoom : DEFAULT_MAX_ZOOM;
        if (matrix != null) {
            suppMatrix.set(matrix);
        }
        updateBaseMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor may call this before the fields are set.
        if (suppMatrix != null) {
            suppMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            updateBaseMatrix();
        }
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
                && displayType == DisplayType.FIT_TO_SCREEN) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            float scale = Math.min(vw / dw, vh / dh);
            baseMatrix.setScale(scale, scale);
            baseMatrix.postTranslate((vw - dw * scale) / 2f, (vh - dh * scale) / 2f);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            // Keep the picture centred when smaller than the view, else keep its edges on the view's.
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            displayMatrix.mapRect(rect);
            float dx = offset(rect.left, rect.right, getWidth());
            float dy = offset(rect.top, rect.bottom, getHeight());
            if (dx != 0 || dy != 0) {
                suppMatrix.postTranslate(dx, dy);
                displayMatrix.postTranslate(dx, dy);
            }
        }
        setImageMatrix(displayMatrix);
    }

    private static float offset(float start, float end, int size) {
        if (size <= 0) {
            return 0;
        }
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    protected float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    protected void zoomBy(float factor, float focusX, float focusY) {
        float scale = Math.max(minZoom, Math.min(maxZoom, getScale() * factor));
        float f = scale / getScale();
        suppMatrix.postScale(f, f, focusX, focusY);
        applyMatrix();
    }

    protected void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }
}
