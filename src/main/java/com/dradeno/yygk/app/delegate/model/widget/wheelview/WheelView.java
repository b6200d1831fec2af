/*
 * Draws a vertical picker whose middle row is the selected adapter item, and turns finger drags
 * into item changes. Touch moves add up in a pixel offset. doScroll turns each whole row of that
 * offset into a step through setCurrentItem, which wraps or clamps the index and notifies change
 * listeners. The leftover offset shifts the drawn rows. On release the offset is rounded to the
 * nearest row and cleared. Scroll listeners hear "started" on the first move and "finished" on
 * release. Row height is fixed once in init and drives measuring, drawing and scrolling alike.
 */
package com.dradeno.yygk.app.delegate.model.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件：上下拖动切换当前项，中间一行为当前项
 */
public class WheelView extends View {

    /**
     * 可见项数（奇数，当前项居中）
     */
    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int ITEM_TEXT_COLOR = 0xFF999999;
    private static final int VALUE_TEXT_COLOR = 0xFF333333;
    private static final int LINE_COLOR = 0xFFCCCCCC;

    private WheelAdapter adapter;
    /**
     * Index of the selected item, kept within 0..count-1 by setCurrentItem. setAdapter leaves it
     * unchanged.
     */
    private int currentItem;
    /**
     * Only this default is ever assigned. onMeasure multiplies it by the row height, and onDraw
     * paints visibleItems / 2 + 1 rows on each side of the center.
     */
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean isCyclic;

    private Paint itemPaint;
    private Paint valuePaint;
    private Paint linePaint;
    /**
     * Row height in pixels, set once in init to twice the line height of the value text. It is the
     * unit for measuring, row placement and scroll steps.
     */
    private int itemHeight;

    private float lastTouchY;
    /**
     * Pixels the items are shifted by the finger since the last whole-item step.
     */
    private float scrollingOffset;
    /**
     * True from the first ACTION_MOVE of a gesture until its ACTION_UP or ACTION_CANCEL. So each
     * drag sends one started and one finished event, and a tap without movement sends neither.
     */
    private boolean isScrollingPerformed;

    /**
     * Change listeners hear every change of currentItem, whether from code or from dragging, in
     * the order they were added.
     */
    private List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // 16sp converted to pixels with the display metrics, so the text follows the user's font
        // scale.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemPaint.setTextSize(textSize);
        itemPaint.setColor(ITEM_TEXT_COLOR);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextSize(textSize);
        valuePaint.setColor(VALUE_TEXT_COLOR);
        valuePaint.setFakeBoldText(true);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        linePaint = new Paint();
        linePaint.setColor(LINE_COLOR);
        Paint.FontMetrics fm = valuePaint.getFontMetrics();
        // Example: ascent -15 and descent 4 give a line height of 19, so a row is 38 pixels.
        itemHeight = (int) ((fm.descent - fm.ascent) * 2);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // The measured width depends on the adapter's maximum length, so a new adapter needs a new
        // measure as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项；越界时循环滚轮取模，非循环滚轮取最近的一项。值改变时通知 OnWheelChangedListener。
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (isCyclic) {
            // Adding count before the second modulo makes negative indexes wrap. With 10 items, -1
            // becomes ((-1 % 10) + 10) % 10 = 9, and 12 becomes 2.
            index = ((index % count) + count) % count;
        } else {
            // Non-cyclic wheels clamp instead: with 10 items, -3 becomes 0 and 12 becomes 9.
            index = Math.max(0, Math.min(index, count - 1));
        }
        // Listeners are notified only when the normalized index differs, so setting the current
        // index again does nothing.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /**
     * Width is one digit's width times the maximum length times 1.5, plus padding: a 10-pixel
     * digit and length 4 give 60 pixels. Height fits visibleItems rows: 5 rows of 38 give 190.
     * resolveSize then applies the parent's spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLength = adapter != null ? adapter.getMaximumLength() : 0;
        int width = (int) (valuePaint.measureText("0") * Math.max(maxLength, 1) * 1.5f)
                + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    /**
     * Rows are placed around the view's center, so the current row sits between the two lines
     * whatever height the parent granted.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Lines above and below the current row.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        // The divider lines are drawn before this check, so an empty wheel still shows the
        // selection band.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        // One extra row on each side, so rows sliding in during a drag are already drawn. With 5
        // visible rows, i runs from -3 to 3.
        int half = visibleItems / 2 + 1;
        Paint.FontMetrics fm = valuePaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centers the glyphs vertically on
        // the row's middle.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // Row i sits i row heights from the center, moved by the drag offset. The bold paint
            // stays on the i == 0 row while it moves.
            float y = centerY + i * itemHeight + scrollingOffset + baseline;
            canvas.drawText(text, centerX, y, i == 0 ? valuePaint : itemPaint);
        }
    }

    /**
     * Returning true on ACTION_DOWN is what delivers the rest of the gesture to this view. A
     * disabled wheel, or one without an adapter, takes no touches.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isScrollingPerformed) {
                    isScrollingPerformed = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                // Finger motion downward makes the offset positive, which doScroll turns into
                // earlier items.
                scrollingOffset += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                doScroll();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearest row.
                if (Math.abs(scrollingOffset) > itemHeight / 2f) {
                    // A positive leftover (finger moved down) steps to the previous item. With
                    // 38-pixel rows, 20 pixels left over steps back one, while 15 pixels snaps
                    // back in place.
                    setCurrentItem(currentItem + (scrollingOffset > 0 ? -1 : 1));
                }
                // Cleared whether or not a step was taken, so the rows settle exactly on their
                // slots.
                scrollingOffset = 0;
                invalidate();
                if (isScrollingPerformed) {
                    isScrollingPerformed = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Turns whole rows of finger movement into item steps: dragging down shows earlier items.
     */
    private void doScroll() {
        // The cast truncates toward zero, so a partial row never steps. With 38-pixel rows, an
        // offset of 80 gives 2 steps and -50 gives -1.
        int steps = (int) (scrollingOffset / itemHeight);
        if (steps == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        int target = currentItem - steps;
        // At either end of a non-cyclic wheel the target is clamped and the offset dropped, so
        // rows cannot be dragged past the first or last item.
        if (!isCyclic && (target < 0 || target >= count)) {
            target = Math.max(0, Math.min(target, count - 1));
            scrollingOffset = 0;
        } else {
            // Keeps only the remainder: 80 - 2 × 38 leaves 4 pixels, and -50 + 38 leaves -12.
            scrollingOffset -= steps * itemHeight;
        }
        // Cyclic targets outside the range are wrapped by setCurrentItem.
        setCurrentItem(target);
    }
}
