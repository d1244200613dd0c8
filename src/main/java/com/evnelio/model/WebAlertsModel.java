package com.evnelio.model;

/**
 * One web alert: its message and the date it is shown with.
 */
public class WebAlertsModel {

    private String message;
    private String time;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
