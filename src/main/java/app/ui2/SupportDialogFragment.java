package app.ui2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SupportDialogFragment extends BottomSheetDialogFragment {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(2131558528, viewGroup, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            View findViewById = dialog.findViewById(2131362279);
            if (findViewById != null) {
                findViewById.setBackgroundResource(android.R.color.transparent);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Button button = (Button) view.findViewById(2131362102);
        Button button2 = (Button) view.findViewById(2131362101);
        Button button3 = (Button) view.findViewById(2131362099);
        // Indices 0, 1 and 2 select the email, link and copy actions in SupportClickListener.
        button.setOnClickListener(new SupportClickListener(this, 0));
        button2.setOnClickListener(new SupportClickListener(this, 1));
        button3.setOnClickListener(new SupportClickListener(this, 2));
    }
}
