/*
 * Subclasses call setUpToolBar after setContentView, because it looks up R.id.toolbar in the
 * current layout. They call setDisplayHomeAsUpEnabled only after that, since it uses the support
 * action bar that setUpToolBar installs. A tapped Up arrow is routed to onBackPressed. At most one
 * progress dialog is tracked: showing a new one dismisses the previous one, and dismissDialog
 * clears the field, so a second call does nothing.
 */
package com.lorbevia.dictionary.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorbevia.dictionary.english.tagalog.R;

/**
 * Common parts of the app's screens: the toolbar as action bar with its Up arrow, the ad banner,
 * message dialogs and one progress dialog.
 */
public class BaseActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;

    protected void setUpToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    protected void setDisplayHomeAsUpEnabled(boolean enabled) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow goes back to the screen that opened this one.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void initAddView() {
        AdView adView = findViewById(R.id.ad_view);
        // Needs a layout with R.id.ad_view; each call requests a fresh ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void showDialog(int messageResId, int buttonResId) {
        // Passes a null listener, so the positive button only closes the dialog.
        showDialog(getString(messageResId), getString(buttonResId), null);
    }

    public void showDialog(String message, String button, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(button, listener)
                .show();
    }

    public void showProgressDialog(String message) {
        dismissDialog();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        // Not cancelable, so back or an outside touch cannot hide it; the owner has to call
        // dismissDialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
