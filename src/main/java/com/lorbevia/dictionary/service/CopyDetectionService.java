/*
 * Runs as a background service that watches the system clipboard and, when copy-to-get-meaning is
 * on and the app may draw over other apps, floats a small overlay near the right edge of the
 * screen for the copied text. onPrimaryClipChanged filters each clip through isValidText, and
 * showPopUp attaches the overlay and schedules run to take it down after five seconds. onTouch
 * drags the overlay within fixed bounds, drops it when it is pushed past the right edge, and
 * treats a short tap as a click. onClick opens MainActivity with the copied text as its search
 * term. onCreate must build the bounds, view and layout parameters before any of these run.
 */
package com.lorbevia.dictionary.service;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lorbevia.dictionary.constant.Constant;
import com.lorbevia.dictionary.english.tagalog.R;
import com.lorbevia.dictionary.repository.SharedPreferenceRepository;
import com.lorbevia.dictionary.repository.SharedPreferenceRepositoryImpl;
import com.lorbevia.dictionary.ui.activity.MainActivity;
import com.lorbevia.dictionary.util.Util;

import java.util.regex.Pattern;

/**
 * Copy detection service. It will show an overlay on window
 * when a text is copied from any source
 */

public class CopyDetectionService extends Service implements ClipboardManager.OnPrimaryClipChangedListener, View.OnAttachStateChangeListener,
        View.OnClickListener, View.OnTouchListener, Runnable {

    private static final String TAG = CopyDetectionService.class.getSimpleName();
    /**
     * Time the overlay stays before run removes it; each new popup restarts this count.
     */
    private static final long POP_UP_DISMISS_DURATION = 1000 * 5;

    private SharedPreferenceRepository sharedPreferenceRepository;
    private int initialXPos;
    private int initialYPos;
    /**
     * Finger position last applied to the overlay; it advances only when a move is accepted.
     */
    private int lastXPosition;
    private int lastYPosition;
    private int windowWidth;
    private int windowHeight;
    private WindowManager.LayoutParams layoutParams;
    /**
     * The overlay's x must stay above MIN_X and removes it beyond MAX_X; y stays strictly between
     * MIN_INNER_Y and windowHeight minus MIN_INNER_Y; CLICK_EVENT_DISTANCE is the most finger
     * travel still counted as a tap.
     */
    private int MIN_X;
    private int MAX_X;
    private int MIN_INNER_Y;
    private int CLICK_EVENT_DISTANCE;
    /**
     * isValidText ignores any clip that arrives within MIN_COPY_TIME_INTERVAL (350 ms) of this
     * time.
     */
    private long popupShownInTime = 0;
    private Handler handler = new Handler();
    private long MIN_COPY_TIME_INTERVAL = 350;
    private ViewGroup overlayView;


    private boolean isValidText(CharSequence text) {

        //return if interval is too short
        if (System.currentTimeMillis() - popupShownInTime < MIN_COPY_TIME_INTERVAL)
            return false;

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipDescription description = clipboard.getPrimaryClipDescription();
        // Clips labeled by this app (CLIP_DATA_LABEL) never raise the popup.
        if (description == null ||
                (description.getLabel() != null && description.getLabel().equals(Constant.CLIP_DATA_LABEL)))
            return false;
        if (!description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) &&
                !description.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML))
            return false;

        // Each pattern must match the whole text, so an address, phone number or link copied alone
        // is ignored, while a sentence that contains one still raises the popup.
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        if (pattern.matcher(text).matches())
            return false;

        pattern = Patterns.PHONE;
        if (pattern.matcher(text).matches())
            return false;

        pattern = Patterns.WEB_URL;
        if (pattern.matcher(text).matches())
            return false;

        return true;
    }

    private void showPopUp(CharSequence text) {
        // Each popup starts at the leftmost allowed x and 30% down the screen, e.g. y 576 on a
        // 1920-pixel-high display, wherever the previous one was dragged.
        layoutParams.x = MIN_X;
        layoutParams.y = (int) (0.3 * windowHeight);
        WindowManager mWindowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));

        // Removing a view that is not attached throws, which is caught here; if one is showing, it
        // is taken off so the same view can be added again with the new text and a fresh
        // five-second timer.
        try {
            mWindowManager.removeViewImmediate(overlayView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        overlayView.setTag(text.toString());
        mWindowManager.addView(overlayView, layoutParams);

        popupShownInTime = System.currentTimeMillis();

        handler.removeCallbacks(this);
        handler.postDelayed(this, POP_UP_DISMISS_DURATION);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * onTouch calls this directly on a tap; the pending dismissal is cancelled before the view is
     * removed. A service has no activity task of its own, so the intent needs
     * FLAG_ACTIVITY_NEW_TASK to start MainActivity.
     */
    @Override
    public void onClick(View v) {
        String searchText = (String) overlayView.getTag();
        WindowManager windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        handler.removeCallbacks(this);
        windowManager.removeView(overlayView);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Constant.KEY_SEARCH_TEXT, searchText);
        startActivity(intent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreferenceRepository = new SharedPreferenceRepositoryImpl(getApplicationContext());
        ClipboardManager mClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        mClipboard.addPrimaryClipChangedListener(this);
        windowWidth = this.getResources().getDisplayMetrics().widthPixels;
        windowHeight = this.getResources().getDisplayMetrics().heightPixels;
        // With a 1080-pixel-wide screen and a 150-pixel diameter, MIN_X is 930 and MAX_X is 1030,
        // so the overlay can slide right by up to 100 pixels before it is removed; a 1920-pixel
        // height gives a y range from 384 to 1536.
        MAX_X = windowWidth - getResources().getDimensionPixelSize(R.dimen.overlay_circle_diameter) / 3;
        MIN_INNER_Y = (int) (0.2 * windowHeight);
        MIN_X = windowWidth - this.getResources().getDimensionPixelSize(R.dimen.overlay_circle_diameter);
        CLICK_EVENT_DISTANCE = getResources().getDimensionPixelSize(R.dimen.click_event_detect_distance);
        overlayView = ((ViewGroup) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.copy_overlay, null));
        // Not focusable, so keys and input stay with the app underneath; no layout limits, so the
        // view may run past the screen edge while dragged right. Top-left gravity makes x and y
        // plain offsets from the screen's corner.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        overlayView.setOnTouchListener(this);
        overlayView.addOnAttachStateChangeListener(this);

    }

    @Override
    public void onDestroy() {
        ClipboardManager mClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        mClipboard.removePrimaryClipChangedListener(this);
        super.onDestroy();
    }

    @Override
    public void onPrimaryClipChanged() {
        // Both conditions are read on every clip change, so turning the setting off or withdrawing
        // the overlay permission takes effect without restarting the service.
        if (sharedPreferenceRepository.isCopyToGetMeaningEnable() && Util.isDrawingPermittedOverOtherApp(getApplicationContext())) {
            ClipboardManager mClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = mClipboard.getPrimaryClip();
            // Items without text, such as a bare URI, are skipped; coerceToText then gives a plain
            // character sequence for the filters.
            if (clipData == null || clipData.getItemCount() == 0 || clipData.getItemAt(0).getText() == null)
                return;
            CharSequence text = clipData.getItemAt(0).coerceToText(this);
            if (isValidText(text)) {
                showPopUp(text);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                initialXPos = (int) motionEvent.getRawX();
                initialYPos = (int) motionEvent.getRawY();
                lastXPosition = initialXPos;
                lastYPosition = initialYPos;

                return true;

            case MotionEvent.ACTION_MOVE:
                // dx and dy are measured from the last accepted position, not the previous event,
                // so a movement refused at a bound keeps adding up until it lands inside.
                int dx = (int) (motionEvent.getRawX() - lastXPosition);
                int dy = (int) (motionEvent.getRawY() - lastYPosition);
                Log.d(TAG, "Before : param.x = " + layoutParams.x + " param.y = " + layoutParams.y + " dx = " + dx + " dy = " + dy + " lastX = " + lastXPosition + " lastY = " + lastYPosition);
                boolean isMoved = false;
                // Only positions right of MIN_X are allowed: at x 930, a dx of -20 is refused and
                // x stays put.
                if (layoutParams.x + dx > MIN_X) {
                    layoutParams.x = layoutParams.x + dx;
                    lastXPosition = lastXPosition + dx;
                    isMoved = true;
                }
                if (layoutParams.y + dy > MIN_INNER_Y && layoutParams.y + dy < windowHeight - MIN_INNER_Y) {
                    layoutParams.y = layoutParams.y + dy;
                    lastYPosition = lastYPosition + dy;
                    isMoved = true;
                }
                Log.d(TAG, "After : param.x = " + layoutParams.x + " param.y = " + layoutParams.y + " dx = " + dx + " dy = " + dy + " lastX = " + lastXPosition + " lastY = " + lastYPosition);

                if (isMoved) {
                    WindowManager mWindowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
                    // Past MAX_X the overlay is removed at once; the dismissal posted by showPopUp
                    // stays pending, and the catch in run absorbs its removal of the detached
                    // view.
                    if (layoutParams.x > MAX_X) {
                        mWindowManager.removeViewImmediate(overlayView);
                    } else {
                        //update the layout with new X & Y coordinate
                        mWindowManager.updateViewLayout(overlayView, layoutParams);
                    }
                }

                return true;
            case MotionEvent.ACTION_UP:
                // Both distances are measured from the press point, so a drag that ends back near
                // where it started also counts as a tap.
                if (Math.abs(initialXPos - motionEvent.getRawX()) < CLICK_EVENT_DISTANCE &&
                        Math.abs(initialYPos - motionEvent.getRawY()) < CLICK_EVENT_DISTANCE) {
                    onClick(view);
                }
                return true;

        }
        return false;
    }

    @Override
    public void run() {
        WindowManager windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        try {
            windowManager.removeView(overlayView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
