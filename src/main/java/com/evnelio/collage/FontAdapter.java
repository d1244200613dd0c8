/*
 * Lists fonts in a ListView, drawing each entry's name in the typeface loaded from its asset path
 * and marking one row as selected by text colour. getView styles rows as the list builds or
 * recycles them, based on itemSelectedPosition. setItemSelected restyles the old and new rows on
 * the spot and then moves that position.
 */
package com.evnelio.collage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evnelio.R;

import java.util.List;

/**
 * Adapter listing fonts, each name shown in its own typeface.
 */
public class FontAdapter extends ArrayAdapter<Fonts> {

    private final List<Fonts> fontArray;
    /**
     * Row that getView highlights; it starts at the first font.
     */
    private int itemSelectedPosition = 0;
    Context context;

    public FontAdapter(Context context, int textViewResourceId, List<Fonts> fontArray) {
        super(context, textViewResourceId, fontArray);
        this.fontArray = fontArray;
        this.context = context;
    }

    private static class ViewHolder {
        TextView txtFontName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates a row only when no recycled view is offered; the holder kept in the row's tag
        // saves later findViewById calls.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_font, null);
            viewHolder.txtFontName = (TextView) convertView.findViewById(R.id.txt_name);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        // A Typeface is created from the asset on every bind, including for recycled rows.
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), fontArray.get(position).path);
        viewHolder.txtFontName.setText(fontArray.get(position).name);
        viewHolder.txtFontName.setTypeface(myTypeface);
        // Both branches set size 30, so selection shows only as colour.
        if (itemSelectedPosition == position) {
            viewHolder.txtFontName.setTextColor(Color.parseColor("#009688"));
            viewHolder.txtFontName.setTextSize(30);
        } else {
            viewHolder.txtFontName.setTextColor(Color.parseColor("#000000"));
            viewHolder.txtFontName.setTextSize(30);
        }
        return convertView;
    }

    /**
     * Restyles the previously selected row before the new one, so calling this with the same
     * position leaves that row highlighted.
     */
    public void setItemSelected(int position, ListView lv) {
        ((TextView) getViewByPosition(itemSelectedPosition, lv).findViewById(R.id.txt_name)).setTextColor(Color.parseColor("#000000"));
        ((TextView) getViewByPosition(itemSelectedPosition, lv).findViewById(R.id.txt_name)).setTextSize(30);

        ((TextView) getViewByPosition(position, lv).findViewById(R.id.txt_name)).setTextColor(Color.parseColor("#009688"));
        ((TextView) getViewByPosition(position, lv).findViewById(R.id.txt_name)).setTextSize(30);
        this.itemSelectedPosition = position;
    }

    /**
     * Returns the live row when pos is on screen; otherwise it builds a detached view, so styling
     * it changes nothing visible. With first visible position 10 and 5 children, positions 10 to
     * 14 map to children 0 to 4, so position 12 maps to child 2.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }
}
