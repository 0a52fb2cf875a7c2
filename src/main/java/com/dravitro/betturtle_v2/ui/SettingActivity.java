/*
 * Binds one checkbox to the stored pick setting: it shows ticked when GlobalFunc reports 1, and
 * each change is written back at once as 1 or 0. No save step is needed before the back text
 * finishes the screen.
 */
package com.dravitro.betturtle_v2.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dravitro.betturtle_v2.R;
import com.dravitro.betturtle_v2.common.GlobalFunc;

/**
 * Turns the pick badges on race cards on (1) or off (0).
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getSupportActionBar().hide();

        findViewById(R.id.txt_back).setOnClickListener(this);

        CheckBox chkPick = (CheckBox) findViewById(R.id.chk_pick);
        // Any stored value other than 1 shows as unticked. The state is set before the listener is
        // attached, so loading it does not write the setting back.
        chkPick.setChecked(GlobalFunc.getSettingPick(this) == 1);
        chkPick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved on every toggle; RaceScreensTest reads the setting straight after a click
                // and expects it already stored.
                GlobalFunc.saveSettingPick(SettingActivity.this, isChecked ? 1 : 0);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txt_back)
            finish();
    }
}
