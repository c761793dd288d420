/*
 * Shows the result of an invoice check passed as an "invoice_info" InvoiceBean extra. It copies
 * the message and the invoice fields into text views and picks a status icon from whether buyer,
 * seller and time came back. Close finishes the screen with the present animation.
 */
package com.rennolio.itaxer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.InvoiceBean;

public class ResultValidateActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleView;
	private ImageButton backButton;
	private ImageView statusImage;
	private TextView messageView;
	private TextView invoiceCodeView;
	private TextView invoiceNoView;
	private TextView salesNameView;
	private TextView salesCodeView;
	private TextView buyerNameView;
	private TextView priceView;
	private TextView timeView;
	private InvoiceBean invoice;

	/**
	 * Needs invoice to be set first. onCreate assigns it before calling this, and every setText
	 * below reads from it.
	 */
	private void initView() {
		// The close image, id img_close, is stored as backButton, and onClick matches on that same
		// id.
		backButton = (ImageButton) findViewById(R.id.img_close);
		statusImage = (ImageView) findViewById(R.id.result_image);
		titleView = (TextView) findViewById(R.id.titleTextView);
		messageView = (TextView) findViewById(R.id.invoice_message);
		invoiceCodeView = (TextView) findViewById(R.id.invoiceCodeTextView);
		invoiceNoView = (TextView) findViewById(R.id.invoiceNoTextView);
		salesNameView = (TextView) findViewById(R.id.sailNameTextView);
		salesCodeView = (TextView) findViewById(R.id.sailCodeTextView);
		buyerNameView = (TextView) findViewById(R.id.buyerNameTextView);
		priceView = (TextView) findViewById(R.id.priceTextView);
		timeView = (TextView) findViewById(R.id.timeTextView);
		titleView.setText("发票验证");
		messageView.setText(invoice.getMessage());
		invoiceCodeView.setText(invoice.getInvoiceCode());
		invoiceNoView.setText(invoice.getInvoiceNo());
		salesNameView.setText(invoice.getSalesName());
		salesCodeView.setText(invoice.getSalesCode());
		buyerNameView.setText(invoice.getBuyerName());
		priceView.setText(invoice.getPrice());
		timeView.setText(invoice.getCtime());
		// no buyer, seller or time means the invoice was not found
		if (TextUtils.isEmpty(invoice.getBuyerName())
				&& TextUtils.isEmpty(invoice.getSalesName())
				&& TextUtils.isEmpty(invoice.getCtime())) {
			// All three fields must be empty to show icon_none. A bean holding only a code and a
			// message gets this icon, while one with just a time gets icon_valid.
			statusImage.setBackgroundResource(R.drawable.icon_none);
		} else {
			statusImage.setBackgroundResource(R.drawable.icon_valid);
		}
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_close) {
			finish();
			overridePendingTransition(R.anim.present_in, R.anim.present_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_result);
		// Read before initView, since every view's text comes from this bean.
		invoice = (InvoiceBean) getIntent().getSerializableExtra("invoice_info");
		this.initView();
	}

}
