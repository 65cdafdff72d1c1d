// Stand-in for FixTableLayout (a table view with a fixed title row), which no registry serves:
// only the members the app calls, written from its callers. It lays the table out plainly, a
// title row over rows of cells, scrolling both ways; the adapter fills the cells, and a tap on a
// title is reported with its column.
package com.app.feng.fixtablelayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FixTableLayout extends ScrollView {

    /** Fills the table: the titles (column 0 is the first column), the rows and their cells. */
    public interface IDataAdapter {
        String getTitleAt(int column);

        int getTitleCount();

        int getItemCount();

        /** Fills the cells after the first column of the row. */
        void convertData(int position, List<TextView> bindViews);

        /** Fills the first column's cell of the row. */
        void convertLeftData(int position, TextView bindView);
    }

    public interface OnTitleClickListener {
        void onTitleClick(int column);
    }

    private final LinearLayout table;
    private IDataAdapter adapter;
    private OnTitleClickListener titleClickListener;

    public FixTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        table = new LinearLayout(context);
        table.setOrientation(LinearLayout.VERTICAL);
        HorizontalScrollView across = new HorizontalScrollView(context);
        across.addView(table);
        addView(across);
    }

    public void setAdapter(IDataAdapter adapter) {
        this.adapter = adapter;
        notifyDataChanged();
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        titleClickListener = listener;
    }

    /** Lays the table out again from the adapter. */
    public void notifyDataChanged() {
        table.removeAllViews();
        if (adapter == null) return;
        LinearLayout titles = new LinearLayout(getContext());
        for (int i = 0; i < adapter.getTitleCount(); i++) {
            TextView title = cell(titles);
            title.setText(adapter.getTitleAt(i));
            title.setTypeface(Typeface.DEFAULT_BOLD);
            int column = i;
            title.setOnClickListener(v -> {
                if (titleClickListener != null) titleClickListener.onTitleClick(column);
            });
        }
        table.addView(titles);
        for (int position = 0; position < adapter.getItemCount(); position++) {
            LinearLayout row = new LinearLayout(getContext());
            adapter.convertLeftData(position, cell(row));
            List<TextView> cells = new ArrayList<>();
            for (int i = 1; i < adapter.getTitleCount(); i++) cells.add(cell(row));
            adapter.convertData(position, cells);
            table.addView(row);
        }
    }

    private TextView cell(LinearLayout row) {
        TextView cell = new TextView(getContext());
        int width = (int) (120 * getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        cell.setPadding(12, 12, 12, 12);
        row.addView(cell);
        return cell;
    }
}
