/*
 * Builds a 3x3 grid of small round dots in code, one horizontal LinearLayout per row. Each dot's
 * GradientDrawable is kept in dots so its color can change without looking up views. autoLinkage
 * recolors the dots for the given node numbers, and clearLinkage resets all nine to grey.
 */
package com.velvavex.zjw.lock;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velvavex.zjw.utils.ConvertUtils;

/**
 * 小九宫格预览：跟随 Lock9View 点亮已连上的节点（1-9）。
 */
public class LinkageGroup extends LinearLayout {
    private static final int NODE_COLOR = 0xFFCCCCCC;
    private final GradientDrawable[] dots = new GradientDrawable[9];

    public LinkageGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int size = ConvertUtils.dp2px(10), margin = ConvertUtils.dp2px(4);
        for (int row = 0; row < 3; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(NODE_COLOR);
                // Index row*3+col maps node n to dots[n-1]; for example, row 1, column 2 is index
                // 5, which is node 6.
                dots[row * 3 + col] = dot;
                View view = new View(context);
                view.setBackground(dot);
                LayoutParams params = new LayoutParams(size, size);
                params.setMargins(margin, margin, margin, margin);
                line.addView(view, params);
            }
            addView(line);
        }
    }

    public void autoLinkage(int[] numbers, int color) {
        for (int n : numbers) {
            // Numbers must be 1-9, because 0 or 10 throws ArrayIndexOutOfBoundsException. Dots
            // that are already lit stay lit, so call clearLinkage first when showing a shorter
            // pattern.
            dots[n - 1].setColor(color);
        }
    }

    public void clearLinkage() {
        for (GradientDrawable dot : dots) {
            dot.setColor(NODE_COLOR);
        }
    }
}
