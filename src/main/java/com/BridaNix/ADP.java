/*
 * Adapter that shows four parallel string lists (names, types, titles, descriptions) as list rows,
 * one row per name, each with a checkbox whose state lives in a position-keyed SparseBooleanArray.
 * getView inflates or recycles a row, binds the texts for its position and picks the icon from the
 * type string. A type of "..." shows the folder icon, ".." shows the back icon with its checkbox
 * hidden and unchecked, and any other type shows its text with the file icon. Refresh swaps in new
 * lists and a selection mode (1 shows checkboxes, 0 hides them), and the two CheckStates methods
 * reset every checkbox at once.
 */
package com.BridaNix;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ADP extends BaseAdapter {
    /**
     * Read by getView to set each checkbox and written by the checkbox listener; positions not in
     * the map read as false.
     */
    SparseBooleanArray CheckStates = null;
    /**
     * Stays -1 until Refresh sets it, and getView only changes checkbox visibility for 1 or 0, so
     * any other value leaves a row's visibility as the layout or its last binding left it.
     */
    int int_SelectionMode = -1;
    /**
     * Cached names.size(); getCount returns it, and the zero check keeps getItem and the
     * check-state code from touching empty data.
     */
    int int_Size = 0;
    private Context CNTX;
    public List<String> Names = null;
    private List<String> Types = null;
    private List<String> Titles = null;
    private List<String> Descs = null;
    /**
     * getView indexes types, titles and descs by the same position as names, so each needs at
     * least as many entries as names.
     */
    public ADP(Context context, List<String> names, List<String> types, List<String> titles, List<String> descs) {
        this.CNTX = context;
        this.Names = names;
        this.Types = types;
        this.Titles = titles;
        this.Descs = descs;
        this.int_Size = names.size();
        UnCheckCheckStates(this.int_Size);
    }

    /**
     * Replaces the whole map rather than editing it; for count 3 it becomes {0:false, 1:false,
     * 2:false}.
     */
    public void UnCheckCheckStates(int count) {
        this.CheckStates = new SparseBooleanArray(count);
        for (int i = 0; i < count; ++i)
            this.CheckStates.put(i, false);
    }

    /**
     * Same as UnCheckCheckStates but every position from 0 to count - 1 is set to true.
     */
    public void CheckCheckStates(int count) {
        this.CheckStates = new SparseBooleanArray(count);
        for (int i = 0; i < count; ++i)
            this.CheckStates.put(i, true);
    }

    public int getCount() {
        return this.int_Size;
    }

    /**
     * Returns the name string for the row, or null when there are no rows.
     */
    public Object getItem(int position) {
        Object object = null;
        if (this.int_Size > 0)
            object = this.Names.get(position);
        return object;
    }

    public long getItemId(int position) {
        return 0L;
    }

    /**
     * CheckStates are not resized here, so rows past the old map read as unchecked until one of
     * the CheckStates methods rebuilds it.
     */
    public void Refresh(List<String> names, List<String> types, List<String> titles, List<String> descs, int selectionMode) {
        this.int_SelectionMode = selectionMode;
        this.Names = names;
        this.Types = types;
        this.Titles = titles;
        this.Descs = descs;
        this.int_Size = names.size();
        notifyDataSetChanged();
    }

    public View getView(int position, View view, ViewGroup parent) {
        try {
            ViewHolder v;
            if (view == null) {
                v = new ViewHolder();
                view = LayoutInflater.from(this.CNTX).inflate(R.layout.listviewrow, parent, false);
                v.IMG_ListViewIcon = view.findViewById(R.id.IMG_ListViewIcon);
                v.TV_ListViewName = view.findViewById(R.id.TV_ListViewName);
                v.TV_ListViewType = view.findViewById(R.id.TV_ListViewType);
                v.CB_ListViewSelect = view.findViewById(R.id.CB_ListViewSelect);
                v.TV_ListViewTitle = view.findViewById(R.id.TV_ListViewTitle);
                v.TV_ListViewDes = view.findViewById(R.id.TV_ListViewDes);
                view.setTag(v);
            } else {
                v = (ViewHolder) view.getTag();
            }

            // The tag records which position this recycled checkbox now shows, and the listener
            // reads it back instead of capturing the position.
            v.CB_ListViewSelect.setTag(position);
            // This runs while the previous binding's listener is still attached, but that listener
            // reads the tag just set, so it writes the same stored value back to the new position.
            if (this.int_Size > 0)
                v.CB_ListViewSelect.setChecked(this.CheckStates.get(position));
            v.CB_ListViewSelect.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton button, boolean checked) {
                            if (ADP.this.int_Size > 0)
                                ADP.this.CheckStates.put(Integer.parseInt(button.getTag().toString()), checked);
                        }
                    });
            v.TV_ListViewName.setText(this.Names.get(position));
            v.TV_ListViewTitle.setText(this.Titles.get(position));
            v.TV_ListViewDes.setText(this.Descs.get(position));
            if (this.int_SelectionMode == 1) {
                v.CB_ListViewSelect.setVisibility(View.VISIBLE);
            } else if (this.int_SelectionMode == 0) {
                v.CB_ListViewSelect.setVisibility(View.GONE);
            }
            if (this.Types.get(position).equals("...")) {
                v.TV_ListViewType.setText("");
                v.IMG_ListViewIcon.setImageResource(R.drawable.folder);
                v.IMG_ListViewIcon.setTag(R.drawable.folder);
            } else if (this.Types.get(position).equals("..")) {

                // A back row hides its checkbox whatever the selection mode; the setChecked(false)
                // fires the listener and stores false for this position.
                v.CB_ListViewSelect.setVisibility(View.GONE);
                v.CB_ListViewSelect.setChecked(false);
                v.TV_ListViewType.setText("");
                v.IMG_ListViewIcon.setImageResource(R.drawable.back);
                v.IMG_ListViewIcon.setTag(R.drawable.back);

            } else {
                v.TV_ListViewType.setText(this.Types.get(position));
                v.IMG_ListViewIcon.setImageResource(R.drawable.file);
                v.IMG_ListViewIcon.setTag(R.drawable.file);
            }

        } catch (Exception e) {

        }

        return view;
    }

    /**
     * Holds the row's child views so a recycled row skips the findViewById lookups; stored as the
     * row view's tag.
     */
    public static class ViewHolder {
        CheckBox CB_ListViewSelect;
        ImageView IMG_ListViewIcon;
        TextView TV_ListViewDes;
        TextView TV_ListViewName;
        TextView TV_ListViewTitle;
        TextView TV_ListViewType;
    }
}
