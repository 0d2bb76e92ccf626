/*
 * Stand-in for the payment SDK's payment screen, which can't be had here. No real payment is made:
 * the screen says so and answers UNPAID (RESULT_CANCELED, which the app records as "Payment
 * cancelled by user") when it closes. Only tests may set answerPaidForTests; app code never does.
 * Not part of the app.
 */
package com.paynimo.android.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.paynimo.android.payment.model.Checkout;

import java.io.Serializable;

public class PaymentModesActivity extends Activity {

    /**
     * For tests only (app code never sets it): when true, the screen answers RESULT_OK with the
     * request's Checkout filled in as paid (status code "0300", the request's amount, identifier
     * and date). Defaults to false: the screen answers unpaid.
     */
    public static boolean answerPaidForTests = false;

    /** The app sends its request and reads the answer under this extra. */
    private static final String EXTRA_CHECKOUT = "checkoutData";

    public static class Factory {

        /** The intent that opens this screen; the app passes true, which the stand-in does not use. */
        public static Intent getAuthorizationIntent(Context context, boolean flag) {
            return new Intent(context, PaymentModesActivity.class);
        }
    }

    /** Screen settings the app sends along; the stand-in has none. */
    public static class Settings implements Serializable {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(this);
        message.setText("No real payment is made here: this build has no payment service. "
                + "The payment is reported as not made.");
        layout.addView(message);
        Button back = new Button(this);
        back.setText("Back");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(back);
        setContentView(layout);

        // The answer is set now, so closing the screen any way (button or back) gives it.
        if (answerPaidForTests) {
            Checkout checkout = (Checkout) getIntent().getSerializableExtra(EXTRA_CHECKOUT);
            answerPaid(checkout);
            Intent data = new Intent();
            data.putExtra(EXTRA_CHECKOUT, checkout);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
    }

    /** Fills the response the app reads from the request's own values, as a successful payment. */
    private static void answerPaid(Checkout checkout) {
        Checkout.Transaction request = checkout.getMerchantRequestPayload().getTransaction();
        Checkout.MerchantResponsePayload response = checkout.getMerchantResponsePayload();
        response.setMerchantCode(checkout.getMerchantRequestPayload().getMerchantIdentifier());
        response.setMerchantTransactionIdentifier(request.getIdentifier());
        response.setMerchantTransactionRequestType(request.getType());
        Checkout.PaymentTransaction transaction = response.getPaymentMethod().getPaymentTransaction();
        transaction.setStatusCode("0300");
        transaction.setStatusMessage("Paid (stand-in answer for tests)");
        transaction.setAmount(request.getAmount());
        transaction.setDateTime(request.getDateTime());
        transaction.setIdentifier(request.getIdentifier());
    }
}
