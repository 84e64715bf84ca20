package com.evdenor.spega.palaknotes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Checkout of an exercise plan: its name and price, read from the "DATA" bundle.
 */
public class CheckoutConsultation extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_consultation);
        Bundle data = getIntent().getBundleExtra("DATA");
        ((TextView) findViewById(R.id.item_name_tv_cco)).setText(data.getString("ITEM_NAME"));
        ((TextView) findViewById(R.id.item_price_tv_cco)).setText(data.getString("ITEM_PRICE"));
    }
}
