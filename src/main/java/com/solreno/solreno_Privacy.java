package com.solreno;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Privacy screen. It shows the app's privacy policy.
 */
public class solreno_Privacy extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout puts the policy text first inside its scrolling container.
        setContentView(R.layout.solreno_activity_privacy);
    }
}
