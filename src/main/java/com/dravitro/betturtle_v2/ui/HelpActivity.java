/*
 * A static help screen with its action bar hidden; tapping its back text finishes it and returns
 * to the race screen that opened it.
 */
package com.dravitro.betturtle_v2.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dravitro.betturtle_v2.R;

/**
 * Explains what the race screens show.
 */
public class HelpActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        getSupportActionBar().hide();

        findViewById(R.id.txt_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back text has this listener, so any other id is ignored.
        if (view.getId() == R.id.txt_back)
            finish();
    }
}
