/*
 * Shows the backup screen and passes a tap on its Google Drive entry to the hosting activity as a
 * BACKUP_TO_GOOGLE_DRIVE task. onCreate takes the activity as a BackupAndRestoreView, onCreateView
 * registers the click listener, and onClick sends the command. The activity must implement
 * BackupAndRestoreView, or the cast in onCreate throws ClassCastException.
 */
package com.lorbevia.dictionary.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorbevia.dictionary.english.tagalog.R;
import com.lorbevia.dictionary.enums.TaskType;
import com.lorbevia.dictionary.ui.view.BackupAndRestoreView;

public class BackupFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity cast to the command interface. onCreate sets it before onCreateView, so it is
     * already set when any click arrives.
     */
    private BackupAndRestoreView backupAndRestoreView;

    public BackupFragment() {
    }

    public static BackupFragment newInstance() {
        return new BackupFragment();
    }

    @Override
    public void onClick(View view) {
        TaskType taskType;
        // Only the Google Drive entry has this listener, so any other view id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.backup_to_google_drive_view:
                taskType = TaskType.BACKUP_TO_GOOGLE_DRIVE;
                backupAndRestoreView.processCommand(taskType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backupAndRestoreView = (BackupAndRestoreView) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_backup, container, false);
        rootView.findViewById(R.id.backup_to_google_drive_view).setOnClickListener(this);
        return rootView;
    }
}
