package com.velvavex.zjw.event.zixun;

/**
 * Asks the column editor popup to close; from says what closed it ("click_close", "click_item").
 */
public class ClosePopupWindowEvent {
    private String from;

    /**
     * from is compared as plain text, so senders and receivers must use the same strings.
     */
    public ClosePopupWindowEvent(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }
}
