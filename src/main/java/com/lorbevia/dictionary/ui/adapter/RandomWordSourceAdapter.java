/*
 * Supplies a spinner with rows that each pair a tinted icon with a source name, where icon i goes
 * with name i. The constructor tints a wrapped copy of every icon once, and getView only puts the
 * prepared icon and name into a reused or newly inflated row. Observer registration is ignored, so
 * the list stays fixed after construction. The item count comes from sourceNames, so any position
 * at or beyond the icon count makes getView fail.
 */
package com.lorbevia.dictionary.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.lorbevia.dictionary.english.tagalog.R;
import com.lorbevia.dictionary.util.Util;

public class RandomWordSourceAdapter implements SpinnerAdapter {
    private Drawable[] leftDrawables;
    private String[] sourceNames;
    private Context context;

    public RandomWordSourceAdapter(final Context context, final int[] iconResourceIds, final String[] sourceNames) {
        leftDrawables = new Drawable[iconResourceIds.length];
        // Every icon gets the same tint, fetched once before the loop.
        final int tint = ContextCompat.getColor(context, R.color.word_source_tint_color);

        for (int i = 0; i < iconResourceIds.length; i++) {
            leftDrawables[i] = Util.getWrappedDrawable(context, iconResourceIds[i]);
            DrawableCompat.setTint(leftDrawables[i], tint);
        }
        this.sourceNames = sourceNames;
        this.context = context;
    }

    @Override
    public View getDropDownView(final int position, final View convertView
            , final ViewGroup parent) {
        // The drop-down list uses the same row layout as the closed spinner.
        return getView(position, convertView, parent);
    }

    @Override
    public void registerDataSetObserver(final DataSetObserver observer) {
        // empty body
    }

    @Override
    public void unregisterDataSetObserver(final DataSetObserver observer) {
    }

    @Override
    public int getCount() {
        // The count comes from the names, so there must be at least as many icons as names.
        return sourceNames.length;
    }

    @Override
    public Object getItem(int position) {
        return sourceNames[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, which stay stable because the arrays never change after
        // construction.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With only one view type, any recycled row can be reused, and a new row is inflated only
        // when none is given.
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.list_item_word_random_source, parent, false);
        }
        final ImageView leftIconView = convertView.findViewById(R.id.left_icon);
        leftIconView.setImageDrawable(leftDrawables[position]);

        final TextView wordSourceNameView = convertView.findViewById(R.id.word_source_name);
        wordSourceNameView.setText(sourceNames[position]);

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        // An empty names array makes the spinner empty whatever icons were passed in.
        return sourceNames.length == 0;
    }
}
