// Stand-in for the XG push SDK's local notification: a title and content at a date, hour and minute.
package com.tencent.android.tpush;

public class XGLocalMessage {
    private String title = "";
    private String content = "";
    private String date = "";
    private String hour = "";
    private String min = "";

    /** Only plain notifications are shown here, so the type is not kept. */
    public void setType(int type) {
    }

    /** Opening the app is the only action here, so the action type is not kept. */
    public void setAction_type(int actionType) {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    /** yyyyMMdd */
    public void setDate(String date) {
        this.date = date;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }
}
