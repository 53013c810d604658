/*
 * Runs a manual payment for one plan. onCreate sends a guest to sign in; otherwise it starts two
 * requests at once, one for the plan and one for the payment methods, whose replies are handled by
 * PaymentCallback instances. The picker's result stores the receipt Uri and shows the image.
 * submitPayment checks that the plan, the methods and the receipt are all in place, reads the
 * receipt as Base64 and posts the form with the progress dialog showing. The replies and the form
 * share this activity's fields, so PaymentCallback and FormRequest are expected to read and write
 * them.
 */
package com.calvirex.official;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.calvirex.official.utils.MonitorActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import alerts.AlertHelper;
import app.config.AppConfig;
import app.dispatch.ErrorHandler;
import listeners.ClickDispatcher;
import network.NetworkManager;

/**
 * Manual payment for a plan (extra "ID"): the plan (getSubscriptionDetails, PaymentCallback 4),
 * the payment methods in the spinner with the chosen method's details (getPaymentMethods,
 * PaymentCallback default), a receipt image picked from the device and the form sent to
 * submitPayment (FormRequest 0, reply PaymentCallback 2). The server records it as pending: the
 * plan starts only once the payment has been checked there.
 */
public class CustomPaymentActivity extends MonitorActivity {
    /** Request code of the receipt picker. */
    public static final int PICK_RECEIPT = 1;
    /**
     * Static, so it is shared by every instance and is replaced each time onCreate runs.
     */
    public static ProgressDialog progressDialog;
    public Context context;
    /**
     * userId comes from the stored account and planId from the extra; the plan fields below are
     * left to the replies to fill.
     */
    public int userId;
    public int planId;
    public String planName;
    public int planTime;
    public int planAmount;
    public int planCurrency;
    public int subscriptionType;
    /**
     * Null until the methods reply arrives; submitPayment refuses to send while this is null or
     * empty.
     */
    public JsonArray paymentMethods;
    public MaterialSpinner paymentMethodSpinner;
    public TextView paymentDetailsText;
    public TextView amountText;
    public ImageView receiptImage;
    /**
     * Set only by a successful picker result; a cancelled pick keeps the previous receipt.
     */
    public Uri receiptUri;

    @Override
    public final void onBackPressed() {
        // Back closes this screen directly, whatever is open on it.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        String userData = getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).getString("UserData", null);
        // A guest cannot pay, so the screen hands off to sign-in and closes before any layout or
        // request is set up.
        if (userData == null) {
            startActivity(new Intent(this, LoginSignup.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_custom_payment);
        userId = new Gson().fromJson(userData, JsonObject.class).get("ID").getAsInt();
        // A missing extra gives plan 0, which is still sent to getSubscriptionDetails.
        planId = getIntent().getIntExtra("ID", 0);

        paymentMethodSpinner = (MaterialSpinner) findViewById(R.id.payment_method_spinner);
        paymentDetailsText = (TextView) findViewById(R.id.payment_details);
        amountText = (TextView) findViewById(R.id.payment_amount);
        receiptImage = (ImageView) findViewById(R.id.receipt_image);
        // The same PaymentCallback kind 3 is both the spinner's selection listener and the methods
        // reply handler below.
        paymentMethodSpinner.setOnItemSelectedListener(new PaymentCallback(this, 3));

        // Not cancelable, so the user cannot dismiss it while the form is being sent.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Submitting payment...");
        progressDialog.setCancelable(false);

        NetworkManager queue = NetworkManager.getRequestQueue(this);
        // The two requests run in parallel and may finish in either order; submitPayment reads
        // planName still being null as the plan not having loaded.
        queue.add(new ApiRequest(Request.Method.GET, AppConfig.apiUrl + "getSubscriptionDetails/" + planId,
                new PaymentCallback(this, 4), new ErrorHandler(21), 3));
        queue.add(new ApiRequest(Request.Method.GET, AppConfig.apiUrl + "getPaymentMethods",
                new PaymentCallback(this, 3), new ErrorHandler(21), 3));

        findViewById(R.id.payment_back).setOnClickListener(new ClickDispatcher(this, 9));
        findViewById(R.id.pick_receipt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The result comes back in onActivityResult under PICK_RECEIPT; the chooser lists
                // any app that can provide an image.
                startActivityForResult(Intent.createChooser(intent, "Select Receipt"), PICK_RECEIPT);
            }
        });
        findViewById(R.id.submit_payment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPayment();
            }
        });
        findViewById(R.id.gift_card_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(context)
                        .setTitle("Amazon Gift Card")
                        .setMessage("Buy an Amazon gift card, then send its code as your payment details and upload the receipt.")
                        .setPositiveButton("Buy Gift Card", new ActionClickListener3(CustomPaymentActivity.this, 0))
                        .setNegativeButton("Close", null)
                        .show();
            }
        });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with a Uri is taken; a cancel or an empty result leaves the
        // current receipt in place.
        if (requestCode == PICK_RECEIPT && resultCode == RESULT_OK && data != null && data.getData() != null) {
            receiptUri = data.getData();
            receiptImage.setImageURI(receiptUri);
        }
    }

    /** Sends the form with the receipt (Base64 of the image file) once a method and a receipt are chosen. */
    public final void submitPayment() {
        // The checks run in order: the plan, then the methods, then the receipt, so the first
        // missing piece is the only error shown.
        if (planName == null) {
            AlertHelper.error(context, "The plan could not be loaded.").show();
            return;
        }
        if (paymentMethods == null || paymentMethods.size() == 0) {
            AlertHelper.error(context, "No payment method is available yet.").show();
            return;
        }
        if (receiptUri == null || receiptUri.toString().isEmpty()) {
            AlertHelper.error(context, "Please upload the payment receipt.").show();
            return;
        }
        // Read in full before the progress dialog appears, so a failed read shows an error and
        // sends nothing.
        String receipt = readReceipt();
        if (receipt == null) {
            AlertHelper.error(context, "The receipt image could not be read.").show();
            return;
        }
        // Shown before the request is queued; PaymentCallback kind 2 handles the outcome.
        progressDialog.show();
        // The same kind 2 callback is passed for both success and error, and the Base64 receipt is
        // passed as text.
        NetworkManager.getRequestQueue(this).add(new FormRequest(this,
                AppConfig.apiUrl + "submitPayment",
                new PaymentCallback(this, 2), new PaymentCallback(this, 2), receipt, 0));
    }

    private String readReceipt() {
        try (InputStream in = getContentResolver().openInputStream(receiptUri)) {
            // ContentResolver can return a null stream, which counts as an unreadable receipt.
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The image is copied in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // NO_WRAP keeps the text on one line; the result is about 4/3 the file size, so a 3 MB
            // image becomes about 4 MB of text.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
