/*
 * Fills the confirmation screen's taxpayer suggestions from a company-name lookup. Each item's
 * company_name becomes an OrderBean in taxpayerList, and the name field is set to the first entry
 * with the cursor at its end. The popup is shown on every reply, even when no items come back, in
 * which case the previous list is kept.
 */
package com.rennolio.itaxer.activity;

import android.text.Selection;
import android.text.Spannable;

import com.android.volley.Response;
import com.rennolio.itaxer.bean.OrderBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderSureTaxNameListener implements Response.Listener<JSONObject> {
    final OrderSureActivity activity;

    OrderSureTaxNameListener(final OrderSureActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleResponse(final JSONObject response) {
        activity.progressDialog.dismiss();
        final JSONArray items = response.optJSONArray("items");
        if (items != null && items.length() != 0) {
            activity.taxpayerList.clear();
            for (int i = 0; i < items.length(); ++i) {
                final OrderBean orderBean = new OrderBean();
                try {
                    final JSONObject jsonObject = (JSONObject)items.get(i);
                    orderBean.setTax_name(jsonObject.optString("company_name"));
                    activity.taxpayerList.add(orderBean);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (activity.taxpayerList.get(0) != null) {
                activity.taxpayerNameEdit.setText(activity.taxpayerList.get(0).getTax_name());
            }
            final CharSequence text = activity.taxpayerNameEdit.getText();
            // Moving the selection to the end puts the cursor after the filled-in name; the
            // instanceof check keeps the cast from failing on text that is not Spannable.
            if (text instanceof Spannable) {
                Selection.setSelection((Spannable)text, text.length());
            }
        }
        activity.showTaxpayerPopup();
    }

    @Override
    public void onResponse(final JSONObject object) {
        handleResponse(object);
    }
}
