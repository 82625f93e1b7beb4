/*
 * Stand-in for the com.bigkoo.pickerview library (not served by any registry here): only the
 * members the app calls. It shows Android's TimePickerDialog and reports the hour and minute
 * picked with the button texts given; the wheel settings (type, cyclic, label, text size, colours)
 * have no counterpart there.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;
    private Calendar date = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    /**
     * The library shows its own wheel picker; this stub shows Android's TimePickerDialog, so only
     * the hour and minute can be picked.
     */
    public void show() {
        TimePickerDialog dialog = new TimePickerDialog(builder.context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                date.set(Calendar.HOUR_OF_DAY, hourOfDay);
                date.set(Calendar.MINUTE, minute);
                date.set(Calendar.SECOND, 0);
                builder.listener.onTimeSelect(date.getTime(), view);
            }
        }, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), false);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, builder.submitText, dialog);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, builder.cancelText, dialog);
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String submitText = "OK";
        private String cancelText = "Cancel";

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        /**
         * This stub ignores the value here and in the next five setters, whereas the library uses
         * them for button colours, text size, wheel looping, which wheels show and label
         * placement.
         */
        public Builder setSubmitColor(int color) {
            return this;
        }

        public Builder setCancelColor(int color) {
            return this;
        }

        public Builder setSubCalSize(int size) {
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            return this;
        }

        public Builder setType(boolean[] type) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
