/*
 * Shows the invoice query results passed in by the previous screen in a list under a fixed title.
 * The invoices arrive as one serialized array extra, are copied into a list, and that list backs
 * the adapter.
 */
package com.rennolio.itaxer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.InvoiceDetailAdapter;
import com.rennolio.itaxer.bean.InvoiceBean;
import com.rennolio.itaxer.util.MyListView;

import java.util.ArrayList;
import java.util.List;

public class InputValidateQueryActivity extends BaseActivity {
	private List<InvoiceBean> invoices;
	private TextView titleView;

	private void initViews(){
		titleView = (TextView) findViewById(R.id.title_location);
		titleView.setText("发票查询结果");
		
		// The extra is read as an Object[] and each element is cast to InvoiceBean. If the extra
		// is absent, invoices stays null and the adapter receives null.
		Object[] invoiceArray = (Object[]) getIntent().getSerializableExtra("listInvoiceBeans");
		if (invoiceArray != null) {
			invoices = new ArrayList<InvoiceBean>();
			for (int i = 0; i < invoiceArray.length; i++) {
				InvoiceBean invoiceBean = (InvoiceBean) invoiceArray[i];
				invoices.add(invoiceBean);
			}
		}
		MyListView myListView = (MyListView) findViewById(R.id.invoice_fp_list);
		// The list is made non-focusable so it does not take focus when the screen opens.
		myListView.setFocusable(false);
		myListView.setAdapter(
				new InvoiceDetailAdapter(getApplicationContext(), invoices)
				);
	}
    /**
     * Called by a view in the layout rather than through a listener registered here.
     */
    public void back(View view){
    	finishWithAnimation();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_validate_query);
		initViews();
	}

}
