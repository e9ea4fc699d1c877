/*
 * Contract a wheel-style view uses to get its item count, a View for each index or for an empty
 * slot, and to register DataSetObserver listeners.
 */
package com.cysano.framework.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    public View getItem(int index, View convertView, ViewGroup parent);

    public int getItemsCount();

    public View getEmptyItem(View convertView, ViewGroup parent);

    public void registerDataSetObserver(DataSetObserver observer);

    public void unregisterDataSetObserver(DataSetObserver observer);
}
