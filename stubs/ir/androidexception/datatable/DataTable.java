// Stand-in for DataTable's ir.androidexception.datatable.DataTable (the library is not served by the registry).
package ir.androidexception.datatable;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;

import app.table.listener.RowClickListener;
import app.table.model.HeaderData;
import app.table.model.RowData;

/**
 * A card holding a table: a header row, a divider and the rows (see app.table.*, which build
 * them). The one-letter fields are the settings the app reads when it lays the table out;
 * sizes are in pixels, text sizes in sp.
 */
public class DataTable extends CardView {
    /** Header: column titles and weights. */
    public HeaderData H;
    /** Rows, in order. */
    public ArrayList<RowData> I;
    /** Layout direction of the table (View.LAYOUT_DIRECTION_LTR or _RTL). */
    public int F = View.LAYOUT_DIRECTION_LTR;
    /** Whether digits are shown as Persian digits. */
    public boolean G;
    /** Header text colour. */
    public Integer n = 0xFF212121;
    /** Header background colour. */
    public Integer m = 0xFFF5F5F5;
    /** Header cell padding: horizontal. */
    public float s;
    /** Header cell padding: vertical. */
    public float r;
    /** Header cell margin: horizontal. */
    public float u;
    /** Header cell margin: vertical. */
    public float t;
    /** Header text size. */
    public float k = 14f;
    /** Typeface of header and rows (null: default). */
    public Typeface q;
    /** Gravity of the header texts. */
    public int B = Gravity.CENTER;
    /** Divider thickness. */
    public float z;
    /** Divider colour. */
    public Integer A = 0x1F000000;
    /** Row text colour. */
    public Integer o = 0xFF424242;
    /** Row background colour. */
    public Integer p = 0xFFFFFFFF;
    /** Row cell paddings: left, top, right, bottom. */
    public float v;
    public float w;
    public float x;
    public float y;
    /** Row text size. */
    public float l = 13f;
    /** Told when a row is tapped (null: rows are not clickable). */
    public RowClickListener C;
    /** Corner radius of the card. */
    public float D;
    /** Elevation of the card. */
    public float E;

    public DataTable(Context context) {
        this(context, null);
    }

    public DataTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        s = 8f * density;
        r = 12f * density;
        z = 1f * density;
        v = 8f * density;
        w = 10f * density;
        x = 8f * density;
        y = 10f * density;
        D = 8f * density;
        E = 2f * density;
    }

    public void setHeader(HeaderData header) {
        this.H = header;
    }

    public void setRows(ArrayList<RowData> rows) {
        this.I = rows;
    }
}
