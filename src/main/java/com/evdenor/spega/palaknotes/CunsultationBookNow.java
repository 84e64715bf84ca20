/*
 * Shows, on the booking screen, the service name passed as ITEM_NAME. The class extends
 * AppCompatActivity, so no progress dialog or network request is involved.
 */
package com.evdenor.spega.palaknotes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Booking of a consultation service, named by ITEM_NAME.
 */
public class CunsultationBookNow extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cunsultation_book_now);
        ((TextView) findViewById(R.id.service_name_tv_book)).setText(getIntent().getStringExtra("ITEM_NAME"));
    }
}
