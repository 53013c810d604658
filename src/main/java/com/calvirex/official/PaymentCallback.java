/*
 * Callback for CustomPaymentActivity that serves as spinner listener, Volley success and error
 * listener, and MaterialDialog button listener at once. action picks the onResponse branch: 2
 * handles a submitted payment, 4 loads the plan, and any other value loads the payment methods.
 * onItemSelected reads the stored methods by spinner position to show their details. The success
 * dialog's OK button is another instance with action 1, whose onClick clears the receipt. The
 * static progressDialog is dismissed only on a submit reply or an error.
 */
package com.calvirex.official;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

public final class PaymentCallback implements MaterialSpinner.OnItemSelectedListener<Object>, Response.ErrorListener, AbstractDialog.OnClickListener, Response.Listener<String> {
    public final int action;
    public final CustomPaymentActivity activity;

    public PaymentCallback(CustomPaymentActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object entry) {
        String selectedPaymentMethod = (String) entry;
        CustomPaymentActivity activity = this.activity;
        JsonArray paymentMethods = activity.paymentMethods;

        // paymentMethods stays null until the methods reply arrives, and the size check skips any
        // position the array does not cover.
        if (paymentMethods != null && position < paymentMethods.size()) {
            JsonElement method = activity.paymentMethods.get(position);
            String details = method.getAsJsonObject().get("payment_details").getAsString();
            activity.paymentDetailsText.setText(details);
        }
    }

    @Override
    public void onErrorResponse(VolleyError err) {
        ProgressDialog progressDialog = CustomPaymentActivity.progressDialog;
        CustomPaymentActivity activity = this.activity;
        // Every Volley error through this object ends the same way, whatever action it was built
        // with.
        CustomPaymentActivity.progressDialog.dismiss();
        Toast.makeText(activity.context, "Failed to submit payment. Try again.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        CustomPaymentActivity activity = this.activity;

        switch (this.action) {
            case 2:
                ProgressDialog progressDialog3 = CustomPaymentActivity.progressDialog;
                CustomPaymentActivity.progressDialog.dismiss();
                MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
                builder.setTitle("Payment Submitted");
                builder.setMessage("Thank you! Your payment request has been submitted successfully.\n\n" +
                        "Our team will manually verify your payment to ensure it is valid. Once verification is complete, your subscription will be activated automatically.\n\n" +
                        "Verification may take a few hours. We appreciate your patience!\n\n" +
                        "Make sure notifications are enabled. We'll notify you when your subscription is activated.");

                // The OK button uses action 1, so its onClick clears the stored receipt before
                // closing.
                builder.setPositiveButton("OK", R.drawable.notification, new PaymentCallback(activity, 1));
                AbstractDialog dialog = builder.build();
                if (dialog == null) {
                    throw new NullPointerException("Called method on null Dialog. Create dialog using `Builder` before calling on Dialog");
                }
                dialog.show();
                break;

            case 4:
                ProgressDialog progressDialog2 = CustomPaymentActivity.progressDialog;

                // The exact text "No Data Avaliable" counts as an empty reply and leaves the plan
                // fields as they were; any other body must be a JSON object with all five keys.
                if (!response.equals("No Data Avaliable")) {
                    JsonObject data = new Gson().fromJson(response, JsonObject.class);

                    activity.planName = data.get("name").getAsString();
                    activity.planTime = data.get("time").getAsInt();
                    // Only the amount is shown; name, time, currency and subscription type are
                    // just kept on the activity.
                    activity.planAmount = data.get("amount").getAsInt();
                    // currency is read as an int code, not as a text symbol.
                    activity.planCurrency = data.get("currency").getAsInt();
                    activity.subscriptionType = data.get("subscription_type").getAsInt();
                    activity.amountText.setText(String.valueOf(activity.planAmount));
                }
                break;

            default:
                ProgressDialog progressDialog1 = CustomPaymentActivity.progressDialog;

                if (!response.equals("No Data Avaliable")) {

                    // Kept on the activity so onItemSelected can map a spinner position back to
                    // its entry; names are added in array order, so positions line up.
                    activity.paymentMethods = new Gson().fromJson(response, JsonArray.class);
                    List<String> paymentMethods = new ArrayList<>();

                    for (JsonElement paymentMethodElement : activity.paymentMethods) {
                        JsonObject method = paymentMethodElement.getAsJsonObject();
                        paymentMethods.add(method.get("type").getAsString());
                    }

                    activity.paymentMethodSpinner.setItems(paymentMethods);

                    // With an empty array the spinner gets an empty list and the details text is
                    // left as it was.
                    if (!paymentMethods.isEmpty()) {
                        int selectedIndex = activity.paymentMethodSpinner.getSelectedIndex();
                        // Uses the index the spinner reports after setItems, so the details match
                        // the entry it displays.
                        JsonElement selectedMethod = activity.paymentMethods.get(selectedIndex);
                        String paymentDetails = selectedMethod.getAsJsonObject().get("payment_details").getAsString();
                        activity.paymentDetailsText.setText(paymentDetails);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        CustomPaymentActivity activity = this.activity;
        // Clears the chosen receipt from the preview and from the stored uri, then dismisses the
        // dialog.
        activity.receiptImage.setImageURI(Uri.parse(""));
        activity.receiptUri = Uri.parse("");
        dialogInterface.dismiss();
    }
}
