/*
 * Keeps the connected node numbers in selected, in connection order, and derives all geometry from
 * the current view size on each use, so nothing goes stale after a resize. Touch handling appends
 * nodes as the finger reaches them and stores the callback's verdict in error. onDraw renders
 * rings, connecting lines and a trailing segment from that shared state, so every state change is
 * followed by invalidate.
 */
package com.velvavex.zjw.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势图案：节点按行编号 1-9。手指划过的节点依次连线，抬起时把节点号交给 GestureCallback；
 * onGestureFinished 返回 true 表示图案被拒，图案以红色保留到下次触摸，返回 false 立即清除。
 * 设置模式（默认）下每连上一个节点回调 onNodeConnected，供小九宫格预览跟随；验证模式不回调。
 */
public class Lock9View extends View {

    public interface GestureCallback {
        void onNodeConnected(@NonNull int[] numbers);

        boolean onGestureFinished(@NonNull int[] numbers);
    }

    /**
     * Public and read at draw time, so a change shows on the next invalidate; rejected patterns
     * use ERROR_COLOR instead.
     */
    public int lineColor = 0xFF3B96F6;
    private static final int NODE_COLOR = 0xFFCCCCCC;
    private static final int ERROR_COLOR = 0xFFFF4444;

    private boolean settingMode = true;
    private GestureCallback callback;
    private final List<Integer> selected = new ArrayList<>();
    /**
     * Cleared only on ACTION_DOWN, which is why a rejected pattern survives ACTION_UP.
     */
    private boolean error;
    private float touchX, touchY;
    private boolean touching;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Lock9View(Context context) {
        this(context, null);
    }

    public Lock9View(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setSettingMode(boolean settingMode) {
        this.settingMode = settingMode;
    }

    public void setGestureCallback(GestureCallback callback) {
        this.callback = callback;
    }

    /**
     * Side of one cell: the smaller dimension split in three, which keeps the grid square; a
     * 300x450 view gives 100.
     */
    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    /** 节点 n（1-9）的圆心 x */
    private float nodeX(int n) {
        // The left offset centers the square grid, then column (n-1)%3 adds half a cell more; in a
        // 300x450 view, node 5 sits at x=0+150=150.
        return (getWidth() - cell() * 3) / 2 + cell() * ((n - 1) % 3 + 0.5f);
    }

    private float nodeY(int n) {
        // In a 300x450 view, row (n-1)/3 for node 5 gives y=75+150=225, where 75 is the vertical
        // centering offset.
        return (getHeight() - cell() * 3) / 2 + cell() * ((n - 1) / 3 + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected.clear();
                error = false;
                touching = true;
                // fall through
            case MotionEvent.ACTION_MOVE:
                // ACTION_DOWN falls through to here, so the first touch can already connect a
                // node.
                touchX = event.getX();
                touchY = event.getY();
                for (int n = 1; n <= 9; n++) {
                    // A node is hit within 0.35 of a cell from its center, e.g. 35 px for a cell
                    // of 100; the circles never overlap, so each event hits at most one node
                    // directly.
                    if (!selected.contains(n) && Math.hypot(touchX - nodeX(n), touchY - nodeY(n)) < cell() * 0.35f) {
                        connect(n);
                    }
                }
                invalidate();
                // Consuming the events is required to keep receiving the MOVE and UP events of the
                // gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // An empty pattern skips the callback and keeps error false; with no callback set,
                // the pattern is always cleared.
                if (!selected.isEmpty() && callback != null) {
                    error = callback.onGestureFinished(numbers());
                }
                if (!error) {
                    selected.clear();
                }
                invalidate();
                return true;
        }
        // Other actions, such as secondary pointers, go to View's default handling.
        return super.onTouchEvent(event);
    }

    private void connect(int n) {
        if (!selected.isEmpty()) {
            // 跨过中间节点（如 1 到 3 经过 2）时，中间节点一并连上
            int last = selected.get(selected.size() - 1);
            // r and c are the sums of the two nodes' row and column indices, and both are even
            // only when the midpoint is a node. For 1 to 9: r=2, c=2, middle=1*3+1+1=5. For 1 to
            // 6, r=1 is odd, so nothing is added.
            int r = (last - 1) / 3 + (n - 1) / 3, c = (last - 1) % 3 + (n - 1) % 3;
            int middle = r / 2 * 3 + c / 2 + 1;
            if (r % 2 == 0 && c % 2 == 0 && !selected.contains(middle)) {
                // The middle node is inserted before n, keeping selected in path order; a middle
                // node already used is not repeated.
                selected.add(middle);
            }
        }
        selected.add(n);
        if (settingMode && callback != null) {
            // A middle node passed over is reported only within this call, not by a call of its
            // own.
            callback.onNodeConnected(numbers());
        }
    }

    /**
     * Builds a fresh array on each call, so callbacks can keep it without seeing later changes.
     */
    private int[] numbers() {
        int[] numbers = new int[selected.size()];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = selected.get(i);
        }
        return numbers;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = error ? ERROR_COLOR : lineColor;
        // Sizes scale with the cell: a cell of 100 gives ring radius 18, stroke 4 and a center dot
        // of radius 6.
        float radius = cell() * 0.18f;
        paint.setStrokeWidth(cell() * 0.04f);
        for (int n = 1; n <= 9; n++) {
            // selected never holds duplicates, because both n and the middle node are checked with
            // contains before being added.
            boolean on = selected.contains(n);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(on ? color : NODE_COLOR);
            canvas.drawCircle(nodeX(n), nodeY(n), radius, paint);
            paint.setStyle(Paint.Style.FILL);
            // The same color fills the center dot, so an idle node shows a grey ring with a grey
            // dot.
            canvas.drawCircle(nodeX(n), nodeY(n), radius / 3, paint);
        }
        paint.setColor(color);
        // Segments join consecutive selected nodes, so a single node draws no line.
        for (int i = 1; i < selected.size(); i++) {
            canvas.drawLine(nodeX(selected.get(i - 1)), nodeY(selected.get(i - 1)), nodeX(selected.get(i)), nodeY(selected.get(i)), paint);
        }
        // The live segment from the last node to the finger is drawn only while the finger is
        // down.
        if (touching && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(nodeX(last), nodeY(last), touchX, touchY, paint);
        }
    }
}
