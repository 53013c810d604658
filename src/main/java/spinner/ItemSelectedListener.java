package spinner;

import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * MaterialSpinner's item listener (MaterialSpinner.OnItemSelectedListener) under the app's name:
 * a picked item reaches onPaymentMethodSelected with its position and the item.
 */
public interface ItemSelectedListener extends MaterialSpinner.OnItemSelectedListener<Object> {
    void onPaymentMethodSelected(int position, Object item);

    @Override
    default void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        onPaymentMethodSelected(position, item);
    }
}
