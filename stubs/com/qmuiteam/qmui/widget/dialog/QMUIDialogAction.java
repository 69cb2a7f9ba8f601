// Stand-in for QMUI (the served QMUI 2.x is built on AndroidX and cannot sit beside this app's support library): only the members this app calls.
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {

    public interface ActionListener {
        /**
         * @param index the action's position, in the order the actions were added
         */
        void onClick(QMUIDialog dialog, int index);
    }
}
