/*
 * Lists tax offices in two sections, online and nearby, fetched with a signed POST that sends the
 * token, user id, city id and city name kept in preferences. Both sections start hidden; the reply
 * goes to a listener object built with this activity, and renderTaxes shows each section only when
 * its list, onlineTaxes or nearbyTaxes, has entries. Every row is inflated from one layout and
 * gets a click listener holding the entry's position in its own list.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.TaxBean;
import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TaxChoiceActivity extends BaseActivity implements View.OnClickListener {
	private EtaxApplication app;
	private ImageButton backButton;
	private TextView titleView;
	ProgressDialog progressDialog;
	private LinearLayout onlineSection;
	private LinearLayout nearbySection;
	private LinearLayout onlineContainer;
	private LinearLayout nearbyContainer;
	/**
	 * Package visible and null until assigned; renderTaxes treats null and empty the same way.
	 */
	List<TaxBean> onlineTaxes;
	List<TaxBean> nearbyTaxes;
	private PreferenceHelper preferences;
	private String token;
	private String userId;
	private String cityId;
	private String cityName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_tax_choices);
		preferences = PreferenceHelper
				.getInstance(getApplicationContext());
		token = preferences.getString("userToken");
		userId = preferences.getString("userServerId");
		cityId = preferences.getString("city_id");
		cityName = preferences.getString("city_name");
		app = (EtaxApplication)getApplication();
		initViews();
		progressDialog = ProgressDialogHelper.createLoadingDialog(TaxChoiceActivity.this);
		loadTaxes();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.btn_back);
		onlineContainer = (LinearLayout) findViewById(R.id.container_online_taxes);
		nearbyContainer = (LinearLayout) findViewById(R.id.container_nearby_taxes);
		onlineSection = (LinearLayout) findViewById(R.id.online_section);
		nearbySection = (LinearLayout) findViewById(R.id.nearby_section);
		titleView = (TextView) findViewById(R.id.txt_title);
		onlineSection.setVisibility(View.GONE);
		nearbySection.setVisibility(View.GONE);
		titleView.setText("税局列表");
		backButton.setOnClickListener(this);
	}

	/**
	 * Builds the rows for both sections in the same way. A section with a null or empty list is
	 * hidden; otherwise it is shown and one row per entry is appended to its container, without
	 * clearing rows already there.
	 */
	final void renderTaxes() {
		if (onlineTaxes != null && onlineTaxes.size() > 0) {
			onlineSection.setVisibility(View.VISIBLE);
			for(int i=0; i<onlineTaxes.size(); i++){
				LinearLayout item = (LinearLayout)getLayoutInflater().inflate(R.layout.item_tax_choice, null);
				ImageView divider1 = (ImageView)item.findViewById(R.id.divider1);
				TextView taxName = (TextView)item.findViewById(R.id.tax_name);
				taxName.setText(onlineTaxes.get(i).getName());
				ImageView divider2 = (ImageView)item.findViewById(R.id.divider2);
				ImageView onlineOfflineMarker = (ImageView)item.findViewById(R.id.online_offline_marker);
				// Online entries get xml_circle and icon_sphere; every other entry gets
				// xml_circle_red and icon_sphere2.
				if(onlineTaxes.get(i).isOnline()) {
					divider2.setBackgroundResource(R.drawable.xml_circle);
					onlineOfflineMarker.setBackgroundResource(R.drawable.icon_sphere);
				}else {
					divider2.setBackgroundResource(R.drawable.xml_circle_red);
					onlineOfflineMarker.setBackgroundResource(R.drawable.icon_sphere2);
				}
				// The last row hides divider1; INVISIBLE keeps its space so the final row lines up
				// with the others. With three entries, only the row at i == 2 loses it.
				if(i == onlineTaxes.size()-1){
					divider1.setVisibility(View.INVISIBLE);
				}
				onlineContainer.addView(item);
				// The listener holds i, the row's position in onlineTaxes, e.g. the second row
				// passes 1.
				item.setOnClickListener(new BoundTaxClickListener(this, i));
			}
		}else{
			onlineSection.setVisibility(View.GONE);
		}
		if (nearbyTaxes != null && nearbyTaxes.size() > 0) {
			nearbySection.setVisibility(View.VISIBLE);
			for(int i=0; i<nearbyTaxes.size(); i++){
				LinearLayout item = (LinearLayout)getLayoutInflater().inflate(R.layout.item_tax_choice, null);
				ImageView divider1 = (ImageView)item.findViewById(R.id.divider1);
				TextView taxName = (TextView)item.findViewById(R.id.tax_name);
				taxName.setText(nearbyTaxes.get(i).getName());
				ImageView divider2 = (ImageView)item.findViewById(R.id.divider2);
				ImageView onlineOfflineMarker = (ImageView)item.findViewById(R.id.online_offline_marker);
				if(nearbyTaxes.get(i).isOnline()) {
					divider2.setBackgroundResource(R.drawable.xml_circle);
					onlineOfflineMarker.setBackgroundResource(R.drawable.icon_sphere);
				}else {
					divider2.setBackgroundResource(R.drawable.xml_circle_red);
					onlineOfflineMarker.setBackgroundResource(R.drawable.icon_sphere2);
				}
				if(i == nearbyTaxes.size()-1){
					divider1.setVisibility(View.INVISIBLE);
				}
				nearbyContainer.addView(item);
				// Same index coupling as the online rows, but against nearbyTaxes.
				item.setOnClickListener(new NearbyTaxClickListener(this, i));
			}
		}else{
			nearbySection.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_back) {
			finishWithAnimation();
		}
	}

	private Listener<JSONObject> createSuccessListener() {
		return new ChoiceResponseListener(this);
	}

	private ErrorListener createErrorListener() {
		return new ChoiceErrorListener(this);
	}

	/**
	 * Each call queues a fresh request with fresh listener objects; rows from an earlier render
	 * stay in the containers.
	 */
	public void loadTaxes() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", token);
		params.put("user_id", userId);
		params.put("city_id", cityId);
		params.put("city_name", cityName);
		RequestManager.add(JsonRequest.newSignedPost(
				UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/get_tax_list"),
				createSuccessListener(), createErrorListener(), params));
	}
	  Handler handler = new ChoiceHandler(this);
}
