/*
 * Bottom sheet of support options. It inflates the support layout, makes the sheet's backgrounds
 * transparent when it starts, and attaches SupportClickListener codes 0, 1 and 2 to the email,
 * link and copy buttons.
 */
package app.ui2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.calvirex.official.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SupportDialogFragment extends BottomSheetDialogFragment {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_support_dialog, viewGroup, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Done in onStart because the dialog and its window exist by then. Both are null-checked
        // since getDialog returns null when the fragment is not shown as a dialog.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // design_bottom_sheet is the Material container that draws the sheet's own background,
            // so it is cleared apart from the window.
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.setBackgroundResource(android.R.color.transparent);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // All three ids must exist in the layout, or setOnClickListener below fails on null.
        Button emailButton = view.findViewById(R.id.support_email);
        Button linkButton = view.findViewById(R.id.support_link);
        Button copyButton = view.findViewById(R.id.support_copy);
        emailButton.setOnClickListener(new SupportClickListener(this, 0));
        linkButton.setOnClickListener(new SupportClickListener(this, 1));
        copyButton.setOnClickListener(new SupportClickListener(this, 2));
    }
}
