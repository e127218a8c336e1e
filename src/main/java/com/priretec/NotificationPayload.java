package com.priretec;

import android.content.Context;

// What a notification shows, handed to the image listeners.
public class NotificationPayload {
    public Context context;
    public String title;
    public String message;
    public int id;
}
