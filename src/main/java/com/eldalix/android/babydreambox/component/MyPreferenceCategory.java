/*
 * Preference category whose header view is the one the superclass creates, with its text
 * recoloured cyan. All three constructors pass straight through.
 */
package com.eldalix.android.babydreambox.component;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Custom preference category.
 *
 */
public class MyPreferenceCategory extends PreferenceCategory {


    public MyPreferenceCategory(Context context) {
        super(context);
    }

    public MyPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // The cast requires the superclass view to be a TextView. Any other type would throw
        // ClassCastException here.
        final TextView categoryView = (TextView) super.onCreateView(parent);
        categoryView.setTextColor(Color.CYAN);
        return categoryView;
    }
}
