package com.draverex.phonebooster.pro.data;

/**
 * One checkable reason in a feedback list. The reason text is also its id and its content.
 */
public class FeedbackItem {
    private final String reason;
    private boolean checked;

    public FeedbackItem(String reason, boolean checked) {
        this.reason = reason;
        this.checked = checked;
    }

    public String getReason() {
        return reason;
    }

    public String getContent() {
        return reason;
    }

    public String getId() {
        return reason;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
