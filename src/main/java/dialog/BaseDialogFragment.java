package dialog;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the app's bottom-sheet dialog fragments.
 */
public class BaseDialogFragment extends BottomSheetDialogFragment {
}
