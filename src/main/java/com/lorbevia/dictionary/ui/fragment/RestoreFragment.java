/*
 * Screen for starting a restore from Google Drive. onCreateView inflates the layout and registers
 * the fragment as the click listener of the restore view. A click on that view passes
 * RESTORE_FROM_GOOGLE_DRIVE to the host activity, which does the work.
 */
package com.lorbevia.dictionary.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorbevia.dictionary.english.tagalog.R;
import com.lorbevia.dictionary.enums.TaskType;
import com.lorbevia.dictionary.ui.view.BackupAndRestoreView;

public class RestoreFragment extends Fragment implements View.OnClickListener {
    private Activity activity;

    public static RestoreFragment newInstance() {
        return new RestoreFragment();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.restore_from_google_drive_view:
                ((BackupAndRestoreView) getActivity()).processCommand(TaskType.RESTORE_FROM_GOOGLE_DRIVE);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_restore, container, false);
        view.findViewById(R.id.restore_from_google_drive_view).setOnClickListener(this);
        return view;
    }
}
