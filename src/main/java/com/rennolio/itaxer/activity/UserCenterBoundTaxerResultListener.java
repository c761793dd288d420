/*
 * Fills the bound tax-payer list from a server response. The progress dialog closes first. On code
 * 0 the items array becomes TaxPersonBean entries in a fresh list, the ifBinding preference is
 * updated and the list view gets a new adapter. The message fragment then reloads. Code 1304 shows
 * the server's message; any other code shows a placeholder and a failure toast.
 */
package com.rennolio.itaxer.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.TaxPersonAdapter;
import com.rennolio.itaxer.bean.TaxPersonBean;
import com.rennolio.itaxer.ui.MessageFragment;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class UserCenterBoundTaxerResultListener implements
		Response.Listener<JSONObject> {

	final UserCenterBoundTaxerResultActivity activity;

	UserCenterBoundTaxerResultListener(UserCenterBoundTaxerResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleBoundTaxers(response);
	}

	public void handleBoundTaxers(JSONObject response) {
		ProgressDialogHelper.dismissDialog(activity.progressDialog);
		if (response.optInt("code", -1) == 0) {
			JSONArray taxPersonArray = response.optJSONArray("items");
			// A new list replaces the old one on each code 0 response, so entries from earlier
			// responses never accumulate.
			activity.taxPersons = new ArrayList<TaxPersonBean>();
			if (taxPersonArray == null || taxPersonArray.length() == 0) {
				// taxPersons was just created empty, so only flag decides this branch. Flag "0"
				// writes ifBinding false and swaps in a blank layout, and "1" binds an adapter
				// over the empty list. Any other flag leaves the screen unchanged.
				if (activity.taxPersons.size() == 0 && activity.flag.equals("0")) {
					activity.userPrefs.putBoolean("ifBinding", false);
					activity.contentContainer.removeAllViews();
					View view = activity.getLayoutInflater().inflate(
							R.layout.layout_blank, null);
					activity.contentContainer.addView(view);
				} else if(activity.flag.equals("1")){
					activity.taxPersonList = (ListView) activity.findViewById(R.id.tax_person_list);
					activity.taxPersonAdapter = new TaxPersonAdapter(activity.getApplicationContext(), activity.taxPersons);
					activity.taxPersonList.setAdapter(activity.taxPersonAdapter);
				}
			} else {
				activity.userPrefs.putBoolean("ifBinding", true);
				TaxPersonBean item = null;
				for (int i = 0; i < taxPersonArray.length(); i++) {
					// Each element is cast to JSONObject, so a non-object element throws
					// ClassCastException; optString gives an empty string for a missing key.
					JSONObject data = (JSONObject) taxPersonArray.opt(i);
					activity.cacheA = data.optString("bind_id");
					activity.cacheB = data.optString("company_name");
					activity.cacheC = data.optString("identifier");
					activity.cacheD = data.optString("name");
					activity.cacheE = data.optString("payer_typeid");
					activity.cacheF = data.optString("payer_type");
					item = new TaxPersonBean();
					item.setBindId(activity.cacheA); 
					item.setCompanyName(activity.cacheB);
					item.setIdentity(activity.cacheC); 
					// optString turns a JSON null into the text "null", which is shown as an empty
					// name instead.
					item.setRealName(activity.cacheD.equals("null") ? "": activity.cacheD);
					item.setPayerTypeid(activity.cacheE);
					item.setPayerType(activity.cacheF);
					item.setUserServerId(activity.userServerId);
					activity.taxPersons.add(item);
				}
				activity.taxPersonList = (ListView) activity.findViewById(R.id.tax_person_list);
				activity.taxPersonAdapter = new TaxPersonAdapter(activity.getApplicationContext(), activity.taxPersons);
				activity.taxPersonList.setAdapter(activity.taxPersonAdapter);
			}
			// The reload runs through the static instance on every code 0 response, whether or not
			// any items came back.
			MessageFragment.instance.reload();
		} else if (response.optInt("code", -1) == 1304) {
			ToastUtil.showToast(activity, response.optString("message"), R.drawable.hk_purchase_abord_icon, Toast.LENGTH_SHORT);
		} else {
			activity.showPlaceholderView();
			ToastUtil.showToast(activity, "获取纳税人信息失败", R.drawable.hk_purchase_abord_icon, Toast.LENGTH_SHORT);
		}
	}

}
