/*
 * Shows a time picker dialog whose minute spinner offers only quarter hours. The platform picker
 * holds a minute index from 0 to 3. The constructor and updateTime divide minutes by 15 to get
 * that index, and onClick multiplies it back before calling the stored listener. The internal
 * picker views are found when the dialog attaches to its window, so updateTime and onClick depend
 * on that having happened first.
 */
package resident.reliantparking.com.app.common;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.List;

public class CustomTimePickerDialog extends TimePickerDialog {

    private static final int TIME_PICKER_INTERVAL = 15;
    private TimePicker mTimePicker;
    private final OnTimeSetListener mTimeSetListener;

    public CustomTimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        // The superclass gets a null listener so that only this class's onClick reports the time.
        // Minute 37 becomes index 2, which shows as 30.
        super(context, THEME_HOLO_LIGHT, null, hourOfDay, minute / TIME_PICKER_INTERVAL, is24HourView);
        mTimeSetListener = listener;
    }

    @Override
    public void updateTime(int hourOfDay, int minuteOfHour) {
        mTimePicker.setCurrentHour(hourOfDay);
        mTimePicker.setCurrentMinute(minuteOfHour / TIME_PICKER_INTERVAL);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (mTimeSetListener != null) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Clearing focus first commits any value still being typed into a
                            // spinner before it is read.
                            mTimePicker.clearFocus();
                            // getHour exists from API 23, and older versions use getCurrentHour.
                            // An index of 2 is reported as 30 minutes.
                            mTimeSetListener.onTimeSet(mTimePicker, mTimePicker.getHour(),
                                    mTimePicker.getCurrentMinute() * TIME_PICKER_INTERVAL);
                        } else {
                            mTimePicker.clearFocus();
                            mTimeSetListener.onTimeSet(mTimePicker, mTimePicker.getCurrentHour(),
                                    mTimePicker.getCurrentMinute() * TIME_PICKER_INTERVAL);
                        }
                    } catch (Exception e) {
                        Log.d("TimeException",String.valueOf(e));
                    }
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                cancel();
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        try {
            // Finds the platform's internal timePicker and minute NumberPicker by resource name;
            // any failure in these lookups is printed, not thrown.
            mTimePicker = findViewById(Resources.getSystem().getIdentifier("timePicker", "id",
                    "android"
                    ));
            int minuteId = Resources.getSystem().getIdentifier("minute", "id", "android");

            // The minute spinner shows only multiples of the interval
            NumberPicker minuteSpinner = mTimePicker.findViewById(minuteId);
            minuteSpinner.setMinValue(0);
            // Four values, 0 to 3, labelled 00, 15, 30 and 45 below.
            minuteSpinner.setMaxValue((60 / TIME_PICKER_INTERVAL) - 1);
            List<String> displayedValues = new ArrayList<>();
            for (int i = 0; i < 60; i += TIME_PICKER_INTERVAL) {
                displayedValues.add(String.format("%02d", i));
            }
            minuteSpinner.setDisplayedValues(displayedValues.toArray(new String[displayedValues.size()]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
