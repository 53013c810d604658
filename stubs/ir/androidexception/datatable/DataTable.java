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
 * them). The public fields are the settings the app reads when it lays the table out;
 * sizes are in pixels, text sizes in sp.
 */
public class DataTable extends CardView {
    /** Header: column titles and weights. */
    public HeaderData header;
    /** Rows, in order. */
    public ArrayList<RowData> rows;
    /** Layout direction of the table (View.LAYOUT_DIRECTION_LTR or _RTL). */
    public int direction = View.LAYOUT_DIRECTION_LTR;
    /** Whether digits are shown as Persian digits. */
    public boolean persianDigits;
    /** Header text colour. */
    public Integer headerTextColor = 0xFF212121;
    /** Header background colour. */
    public Integer headerBackgroundColor = 0xFFF5F5F5;
    /** Header cell padding: horizontal. */
    public float headerPaddingHorizontal;
    /** Header cell padding: vertical. */
    public float headerPaddingVertical;
    /** Header cell margin: horizontal. */
    public float headerMarginHorizontal;
    /** Header cell margin: vertical. */
    public float headerMarginVertical;
    /** Header text size. */
    public float headerTextSize = 14f;
    /** Typeface of header and rows (null: default). */
    public Typeface typeface;
    /** Gravity of the header texts. */
    public int headerGravity = Gravity.CENTER;
    /** Divider thickness. */
    public float dividerThickness;
    /** Divider colour. */
    public Integer dividerColor = 0x1F000000;
    /** Row text colour. */
    public Integer rowTextColor = 0xFF424242;
    /** Row background colour. */
    public Integer rowBackgroundColor = 0xFFFFFFFF;
    /** Row cell paddings: left, top, right, bottom. */
    public float rowPaddingLeft;
    public float rowPaddingTop;
    public float rowPaddingRight;
    public float rowPaddingBottom;
    /** Row text size. */
    public float rowTextSize = 13f;
    /** Told when a row is tapped (null: rows are not clickable). */
    public RowClickListener rowClickListener;
    /** Corner radius of the card. */
    public float cornerRadius;
    /** Elevation of the card. */
    public float cardElevation;

    public DataTable(Context context) {
        this(context, null);
    }

    public DataTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        headerPaddingHorizontal = 8f * density;
        headerPaddingVertical = 12f * density;
        dividerThickness = 1f * density;
        rowPaddingLeft = 8f * density;
        rowPaddingTop = 10f * density;
        rowPaddingRight = 8f * density;
        rowPaddingBottom = 10f * density;
        cornerRadius = 8f * density;
        cardElevation = 2f * density;
    }

    public void setHeader(HeaderData header) {
        this.header = header;
    }

    /**
     * This only stores the list and builds no row views, unlike the library's DataTable, which
     * lays its table out in inflate().
     */
    public void setRows(ArrayList<RowData> rows) {
        this.rows = rows;
    }
}
