package com.solreno;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Main screen. It shows the menu entry that the home chose in solreno_menu_number (1 to 5).
 */
public class solreno_MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.solreno_activity_main);
        TextView solreno_menu_text = findViewById(R.id.solreno_menu_text);
        // The menu number is 1-based, so entry 3 reads array index 2. It is a static field the
        // home sets when an entry is clicked.
        solreno_menu_text.setText(getResources().getStringArray(R.array.solreno_menu_text)[solreno_uiActivityHome.solreno_menu_number - 1]);
    }
}
