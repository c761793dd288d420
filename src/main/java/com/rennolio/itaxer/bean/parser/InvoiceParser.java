/*
 * Reads an invoice reply whose "res" array holds invoice records and copies their fields into one
 * InvoiceBean.
 */
package com.rennolio.itaxer.bean.parser;

import com.rennolio.itaxer.bean.InvoiceBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceParser extends JsonParser<InvoiceBean> {

	@Override
	public InvoiceBean builder(JSONObject o) {
		InvoiceBean info = new InvoiceBean();
		try {
			// getJSONArray throws when "res" is missing or not an array; the catch below prints
			// the error and the method then returns null.
			JSONArray res = o.getJSONArray("res");
			if (res != null) {
				// each entry overwrites the previous one; the last entry wins
				for (int k = 0; k < res.length(); k++) {
					// Each element must be a JSON object because the cast is unchecked; an empty
					// "res" array returns a bean with no field set.
					JSONObject data = (JSONObject) res.get(k);
					info.setInvoiceCode(data.optString("invoice_code"));
					info.setInvoiceNo(data.optString("invoice_no"));
					info.setSalesCode(data.optString("sales_code"));
					info.setInvoiceType(data.optString("invoice_type"));
					info.setWebUrl(data.optString("web_url"));
					info.setTaxType(data.optString("tax_type"));
					info.setInvoicePwd(data.optString("invoice_pwd"));
					info.setYzmUrl(data.optString("yzm_url"));
					info.setPrice(data.optString("price"));
				}
				return info;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public List<InvoiceBean> listBuilder(JSONArray a) {
		return null;
	}

}
