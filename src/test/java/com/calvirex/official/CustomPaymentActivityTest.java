/*
 * Runs CustomPaymentActivity against the server replacement with a signed-in user, then checks
 * what the server's payments list holds after a submit. The first test walks the screen in order.
 * It waits for the plan amount and the payment methods to load, checks that a submit without a
 * receipt is refused, and switches the method. It then feeds a picked image back through the
 * activity result, submits, and reads the new payment record. The second test follows the gift
 * card help dialog to the link it opens.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.ByteArrayInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * Job H4: buying a plan by manual payment: the plan and the payment methods from the server, a receipt image picked and
 * submitted, the "Payment Submitted" dialog. The server records the payment as pending; the user stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomPaymentActivityTest {
    private Context context;

    @Before
    public void setUp() {
        // Every test needs the server up and the app's URLs copied before the context is used.
        AppTestEnv.start();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Reads a TextView's text by id; the view must exist and must be a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void receiptIsSubmittedAndRecordedAsPending() {
        String email = SubsTestSupport.signedInUser(context);
        // The count is taken first, so the new record can be found at that index afterwards,
        // whatever payments the seed data already holds.
        int paymentsBefore = StubServer.data().list("payments").size();
        // ID 2 picks the plan; the asserts below expect its name "Standard" and its amount 249.
        Intent intent = new Intent(context, CustomPaymentActivity.class).putExtra("ID", 2);
        CustomPaymentActivity screen = Robolectric.buildActivity(CustomPaymentActivity.class, intent).setup().get();
        MaterialSpinner methods = screen.findViewById(R.id.payment_method_spinner);
        // The amount text and the spinner's items both arrive by network reply, so the wait covers
        // both before anything is clicked.
        AppTestEnv.idleUntil(() -> text(screen, R.id.payment_amount).equals("249") && methods.getItems() != null);
        assertEquals("Pay to stub@upi and upload the receipt.", text(screen, R.id.payment_details));

        // Without a receipt nothing is sent
        screen.findViewById(R.id.submit_payment).performClick();
        assertEquals("Please upload the payment receipt.", ShadowToast.getTextOfLatestToast());

        // The second method (the list leaves out the chosen one) shows its details
        methods.getListView().performItemClick(null, 0, 0);
        assertEquals("Bank Transfer", methods.getText().toString());
        assertEquals("Account 000123456789, IFSC STUB0000001. Upload the receipt.", text(screen, R.id.payment_details));

        // The receipt comes from the device's image picker
        screen.findViewById(R.id.pick_receipt).performClick();
        // The button starts a chooser for a result, and the actual pick intent is wrapped in the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A picker's document (no provider in the test: the preview stays empty; the bytes come from the resolver)
        Uri receipt = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // The shadow resolver hands these bytes to any open of this URI, so the screen can read
        // the receipt without a real provider.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(receipt, () -> new ByteArrayInputStream(image));
        // The result is delivered against the chooser intent so that Robolectric matches it to the
        // pending request.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(receipt));

        screen.findViewById(R.id.submit_payment).performClick();
        // The submit request finishes asynchronously, so the test waits for the dialog that holds
        // a positive button.
        Dialog submitted = AppTestEnv.awaitDialog(R.id.button_positive);
        assertEquals("Payment Submitted", ((TextView) submitted.findViewById(R.id.textView_title)).getText().toString());
        assertEquals(paymentsBefore + 1, StubServer.data().list("payments").size());
        JsonObject payment = StubServer.data().list("payments").get(paymentsBefore).getAsJsonObject();
        assertEquals(String.valueOf(SubsTestSupport.userId(email)), payment.get("user_id").getAsString());
        assertEquals("Bank Transfer", payment.get("payment_type").getAsString());
        assertEquals("Standard", payment.get("subscription_name").getAsString());
        assertEquals("12", payment.get("subscription_type").getAsString());
        assertEquals("90", payment.get("subscription_time").getAsString());
        assertEquals("249", payment.get("subscription_amount").getAsString());
        assertEquals("1", payment.get("subscription_currency").getAsString());
        // The upload is compared as Base64 without line breaks, so the whole stored image must
        // equal the 7 bytes registered above.
        assertEquals(Base64.encodeToString(image, Base64.NO_WRAP), payment.get("uploaded_image").getAsString());
        assertEquals("pending", payment.get("status").getAsString());

        // OK closes the dialog and clears the receipt
        submitted.findViewById(R.id.button_positive).performClick();
        assertFalse(submitted.isShowing());
        // After OK, the screen's stored receipt URI is an empty one.
        assertTrue(screen.receiptUri.toString().isEmpty());
        // The payment waits for the server's check: the user has no plan yet
        assertEquals(0, StubServer.data().user(email).get("subscription_type").getAsInt());
    }

    @Test
    public void giftCardHelpOpensTheStorePage() {
        SubsTestSupport.signedInUser(context);
        Intent intent = new Intent(context, CustomPaymentActivity.class).putExtra("ID", 1);
        CustomPaymentActivity screen = Robolectric.buildActivity(CustomPaymentActivity.class, intent).setup().get();
        screen.findViewById(R.id.gift_card_help).performClick();
        // The help dialog shows as soon as the click is handled, so it is read without waiting. It
        // must be a platform AlertDialog for the cast below.
        Dialog help = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) help).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets any work posted by the dialog click run before the started intent is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://amzn.in/d/0aus57M1", view.getDataString());
    }
}
