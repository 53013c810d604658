/*
 * Handles the three buttons of the support bottom sheet, with the action code choosing the
 * behaviour. Code 0 opens an email draft to the support address, code 1 opens a web page, and any
 * other code copies the support address to the clipboard and shows a toast.
 */
package app.ui2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public final class SupportClickListener implements View.OnClickListener {
    public final int action;
    public final SupportDialogFragment fragment;

    public SupportClickListener(SupportDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                fragment.getClass();
                // ACTION_SENDTO with a bare mailto URI limits handlers to email apps. The address,
                // subject and body travel as extras.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra("android.intent.extra.EMAIL", new String[]{"help@mail.example"});
                intent.putExtra("android.intent.extra.SUBJECT", "Amazon Gift Card - Support");
                intent.putExtra("android.intent.extra.TEXT", "Hi,\n\nI'd like to support you!\nHere is my Amazon Gift Card code:\n\n[PASTE YOUR CODE HERE]\n\nThank you!");
                // If some activity resolves the intent it is started directly, and otherwise it is
                // wrapped in a chooser.
                if (intent.resolveActivity(fragment.requireActivity().getPackageManager()) != null) {
                    fragment.startActivity(intent);
                    return;
                } else {
                    fragment.startActivity(Intent.createChooser(intent, "Send Email"));
                    return;
                }
            case 1:
                fragment.getClass();
                // ACTION_VIEW on an https URI goes to whatever handles web links, and
                // startActivity throws ActivityNotFoundException if nothing does.
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://amzn.in/d/0aus57M1")));
                return;
            default:
                ClipboardManager clipboardManager = (ClipboardManager) fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // getSystemService may return null, in which case nothing is copied and no toast
                // is shown.
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("Support Email", "help@mail.example"));
                    Toast.makeText(fragment.getContext(), "Email copied! ✅", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }
}
