/*
 * Lets the user pick an hour and minute on a 24-hour TimePicker, restores and saves that choice
 * through AppPreferences under the "classic_timer_hour" and "classic_timer_minute" keys, and hands
 * the start button to ClassicTimerStartListener. The fragment keeps its picker in a
 * package-visible field because the listener reads the chosen time from it when tapped. After
 * inflation it digs into the picker's child views and uses reflection to swap the selection
 * divider drawable of two inner NumberPickers. The saved time is written in onPause, so it is
 * restored the next time onCreateView runs.
 */
package com.eldalix.android.babydreambox.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.eldalix.android.babydreambox.AppPreferences;
import com.eldalix.android.babydreambox.free.R;

import java.lang.reflect.Field;

public final class ClassicTimerFragment extends Fragment {

    /**
     * Package-visible so ClassicTimerStartListener can read the chosen hour and minute when the
     * button is tapped.
     */
    TimePicker timePicker;
    Button startButton;
    AppPreferences prefs;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.simple_timer_fragment, container, false);

        timePicker = (TimePicker) rootView.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        // Blocks focus for every child view, so the picker's inner fields cannot take focus.
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

        prefs = new AppPreferences(getActivity());
        // Restores the last saved time; onPause writes these same two keys.
        timePicker.setCurrentHour(prefs.getInt("classic_timer_hour"));
        timePicker.setCurrentMinute(prefs.getInt("classic_timer_minute"));

        startButton = (Button) rootView.findViewById(R.id.startClassicTimer);
        startButton.setOnClickListener(new ClassicTimerStartListener(this));

        // The picker's first child is treated as a LinearLayout that holds the inner
        // NumberPickers.
        LinearLayout timePickerLinearLayout = (LinearLayout) timePicker.getChildAt(0);
        final NumberPicker timeNumberPicker;
        final NumberPicker amPmNumberPicker;
        if (timePickerLinearLayout.getChildCount() >= 2) {

            // Takes the pickers at positions 0 and 2 of this layout; with exactly two children,
            // getChildAt(2) returns null, so the check fails and the else branches run.
            if (timePickerLinearLayout.getChildAt(0) instanceof NumberPicker && timePickerLinearLayout.getChildAt(2) instanceof NumberPicker) {
                timeNumberPicker = (NumberPicker) timePickerLinearLayout.getChildAt(0);
                amPmNumberPicker = (NumberPicker) timePickerLinearLayout.getChildAt(2);
            } else if (timePickerLinearLayout.getChildCount() > 1) {
                // Looks one level deeper when the pickers are nested inside another layout; if
                // this layout also has only two children, index 2 gives null and the null check
                // below skips the styling.
                ViewGroup innerLayout = (ViewGroup) timePickerLinearLayout.getChildAt(0);
                if (innerLayout.getChildCount() >= 2) {
                    timeNumberPicker = (NumberPicker) innerLayout.getChildAt(0);
                    amPmNumberPicker = (NumberPicker) innerLayout.getChildAt(2);
                } else {
                    timeNumberPicker = null;
                    amPmNumberPicker = null;
                }
            } else {
                timeNumberPicker = null;
                amPmNumberPicker = null;
            }

            // Styling runs only when both pickers were found, so layouts with another shape are
            // left as they are.
            if (timeNumberPicker != null && amPmNumberPicker != null) {
                // The field search runs once for each child of the picker, and every pass writes
                // the same drawable.
                for (int i = 0; i < timeNumberPicker.getChildCount(); i++) {
                    for (Field field : NumberPicker.class.getDeclaredFields()) {
                        // mSelectionDivider is private to NumberPicker, so setAccessible is needed
                        // before it can be written.
                        if (field.getName().equals("mSelectionDivider")) {
                            field.setAccessible(true);
                            try {
                                field.set(timeNumberPicker, getResources().getDrawable(R.drawable.np_numberpicker_selection_divider_blue));
                            } catch (IllegalArgumentException e) {
                                // Any failure is only printed, so the picker keeps its default
                                // divider and the view is still returned.
                                e.printStackTrace();
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                            break;

                        }
                    }
                }

                for (int i = 0; i < amPmNumberPicker.getChildCount(); i++) {
                    for (Field field : NumberPicker.class.getDeclaredFields()) {
                        if (field.getName().equals("mSelectionDivider")) {
                            field.setAccessible(true);
                            try {
                                field.set(amPmNumberPicker, getResources().getDrawable(R.drawable.np_numberpicker_selection_divider_blue));
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }

            }
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Reads the time from the inflated view, so this relies on onCreateView having run and set
        // rootView and prefs.
        TimePicker timePicker = (TimePicker) rootView.findViewById(R.id.timePicker);
        int hour = timePicker.getCurrentHour();
        int minute = timePicker.getCurrentMinute();
        // Uses the same keys onCreateView reads, so the picker reopens on the last chosen time.
        prefs.putInt("classic_timer_hour", hour);
        prefs.putInt("classic_timer_minute", minute);
    }
}
