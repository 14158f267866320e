/*
 * A template for the app's screens: onCreate sets the subclass's layout, then calls initializeData
 * and then initializeViews, passing both the same saved state.
 */
package com.torlador.amazingsciencefacts.uniquefacts.activites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sets the layout from getLayoutResource, then lets the subclass load its data and its views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    protected abstract int getLayoutResource();

    protected abstract void initializeData(Bundle savedInstanceState);

    protected abstract void initializeViews(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        // Data loads before views so that view setup can bind it. Both run after setContentView,
        // so findViewById can reach the layout's views.
        initializeData(savedInstanceState);
        initializeViews(savedInstanceState);
    }

    /**
     * This overload builds a plain explicit intent with no extras for the given screen.
     */
    public void startActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }
}
