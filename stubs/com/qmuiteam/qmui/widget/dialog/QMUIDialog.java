// Stand-in for QMUI (the served QMUI 2.x is built on AndroidX and cannot sit beside this app's support library): only the members this app calls.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * A dialog with a title, a message and a row of action buttons, its views built in code.
     */
    public static class MessageDialogBuilder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private final List<CharSequence> mActionTexts = new ArrayList<>();
        private final List<QMUIDialogAction.ActionListener> mActionListeners = new ArrayList<>();

        public MessageDialogBuilder(Context context) {
            mContext = context;
        }

        public MessageDialogBuilder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public MessageDialogBuilder addAction(CharSequence text, QMUIDialogAction.ActionListener listener) {
            mActionTexts.add(text);
            mActionListeners.add(listener);
            return this;
        }

        public QMUIDialog create(int themeResId) {
            final QMUIDialog dialog = new QMUIDialog(mContext, themeResId);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int pad = (int) (20 * mContext.getResources().getDisplayMetrics().density);

            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad / 2);
            if (mTitle != null) {
                TextView title = new TextView(mContext);
                title.setText(mTitle);
                title.setTextSize(18);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                root.addView(title);
            }
            if (mMessage != null) {
                TextView message = new TextView(mContext);
                message.setText(mMessage);
                message.setTextSize(16);
                message.setPadding(0, pad / 2, 0, pad / 2);
                root.addView(message);
            }
            LinearLayout actions = new LinearLayout(mContext);
            actions.setGravity(Gravity.END);
            for (int i = 0; i < mActionTexts.size(); i++) {
                final int index = i;
                final QMUIDialogAction.ActionListener listener = mActionListeners.get(i);
                // Each action is a plain framework Button in this stub, unlike QMUI, which lays
                // its actions out as its own styled action views.
                Button button = new Button(mContext);
                button.setText(mActionTexts.get(i));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(dialog, index);
                        }
                    }
                });
                actions.addView(button);
            }
            root.addView(actions);
            dialog.setContentView(root);
            return dialog;
        }
    }
}
