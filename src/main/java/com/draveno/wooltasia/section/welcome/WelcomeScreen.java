/*
 * Android activity that hands creation wholly to the base class and inflates no layout or state.
 */
package com.draveno.wooltasia.section.welcome;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class WelcomeScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
