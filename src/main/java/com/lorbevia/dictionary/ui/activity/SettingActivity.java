/*
 * onCreate binds the two switches and loads their stored values, and only then attaches this
 * activity as their listener, so setting the initial state writes nothing back to preferences.
 * onCheckedChanged tells the switches apart by view id and saves each change at once. Turning
 * copy-to-get-meaning on also opens the system overlay-permission screen for this package when
 * that permission is missing.
 */
package com.lorbevia.dictionary.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbevia.dictionary.english.tagalog.R;
import com.lorbevia.dictionary.repository.SharedPreferenceRepository;
import com.lorbevia.dictionary.repository.SharedPreferenceRepositoryImpl;
import com.lorbevia.dictionary.util.Util;

/**
 * The "save in history" and "copy to get meaning" switches, written to preferences as they change.
 */
public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.save_in_history_switch)
    Switch saveInHistorySwitchView;
    @BindView(R.id.enable_copy_to_see_meaning_switch)
    Switch enableCopyToGetMeaningSwitchView;
    private SharedPreferenceRepository sharedPreferenceRepository;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView, since binding looks up the switch ids in the inflated
        // layout.
        ButterKnife.bind(this);
        setUpToolBar();
        setDisplayHomeAsUpEnabled(true);

        sharedPreferenceRepository = new SharedPreferenceRepositoryImpl(getApplicationContext());
        saveInHistorySwitchView.setChecked(sharedPreferenceRepository.isWordHistoryUpdateEnabled());
        enableCopyToGetMeaningSwitchView.setChecked(sharedPreferenceRepository.isCopyToGetMeaningEnable());
        saveInHistorySwitchView.setOnCheckedChangeListener(this);
        enableCopyToGetMeaningSwitchView.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.save_in_history_switch:
                sharedPreferenceRepository.setWordHistoryUpdate(isChecked);
                break;

            case R.id.enable_copy_to_see_meaning_switch:
                // The preference is saved even if the user then denies the permission; turning the
                // switch off only saves false and opens nothing.
                sharedPreferenceRepository.setCopyToGetMeaning(isChecked);
                // The floating button needs the draw-over-other-apps permission.
                if (isChecked && !Util.isDrawingPermittedOverOtherApp(this)) {
                    // The package: URI opens the permission page for this app rather than a list
                    // of all apps.
                    startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
                }
                break;
        }
    }
}
