// Stand-in for DataTable's row adapter, inlined by the app as app.table.adapter.TableRowAdapter (the library is not served by the registry).
package app.table.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.table.listener.RowClickListener;
import app.table.model.RowData;
import app.table.view.TableViews;

/**
 * Shows the rows of a DataTable: one cell per column, widths by the header's weights, a divider
 * under each row. The fields are set by whoever builds the table before it is attached.
 */
public class TableRowAdapter extends RecyclerView.Adapter<TableRowAdapter.RowHolder> {
    public Context context;
    public ArrayList<RowData> rows = new ArrayList<>();
    public ArrayList<Integer> weights = new ArrayList<>();
    public Integer dividerSize;
    public Integer dividerColor;
    public Integer textColor;
    public Integer backgroundColor;
    public float paddingLeft;
    public float paddingTop;
    public float paddingRight;
    public float paddingBottom;
    public float textSize = 13f;
    public Typeface typeface;
    public RowClickListener clickListener;
    public boolean transformText;

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context != null ? context : parent.getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(item);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        RowData row = rows.get(position);
        LinearLayout item = holder.item;
        Context ctx = item.getContext();
        item.removeAllViews();
        if (backgroundColor != null) {
            item.setBackgroundColor(backgroundColor);
        }
        ViewGroup cells = TableViews.createHeaderRow(ctx);
        for (int i = 0; i < weights.size(); i++) {
            String text = row.values != null && i < row.values.size() ? row.values.get(i) : "";
            if (transformText) {
                text = TableViews.convertText(text);
            }
            cells.addView(TableViews.createCell(ctx, text, weights.get(i), textColor, null,
                    paddingLeft, paddingTop, paddingRight, paddingBottom, 0f, 0f, 0f, 0f,
                    textSize, typeface, Typeface.NORMAL, Gravity.CENTER));
        }
        item.addView(cells);
        item.addView(TableViews.createDivider(ctx, dividerSize != null ? dividerSize : 0, dividerColor));
        if (clickListener != null) {
            item.setOnClickListener(view -> clickListener.onRowClick(row));
        } else {
            item.setOnClickListener(null);
            item.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return rows != null ? rows.size() : 0;
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        final LinearLayout item;

        RowHolder(LinearLayout item) {
            super(item);
            this.item = item;
        }
    }
}
