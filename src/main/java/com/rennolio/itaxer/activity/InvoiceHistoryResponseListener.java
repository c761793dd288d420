/*
 * Turns the invoice query history reply into rows for the history list, or starts a CSV download.
 * activity.requestMode picks the branch: 0 is a first load with a new adapter, 1 is the export, 2
 * is a refresh, 3 is a load more, and 4 is a reload after clearing. Branches 0, 2, 3 and 4 parse
 * the info array the same way: each item's content is a JSON string whose code, number and result
 * keys fill an InvoiceBean, and whose other keys become detail rows stored in invoicePages at the
 * same index. Every call ends by resetting the pull view and notifying the adapter if one exists.
 */
package com.rennolio.itaxer.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.InvoiceAdapter;
import com.rennolio.itaxer.bean.InvoiceBean;
import com.rennolio.itaxer.util.DateUtil;
import com.rennolio.itaxer.util.DateUtil2;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


class InvoiceHistoryResponseListener implements Response.Listener {
	final InputValidateHistoryActivity activity;

	InvoiceHistoryResponseListener(InputValidateHistoryActivity activity) {
		this.activity = activity;
	}

	public void onResponse(JSONObject result) {
		LogUtil.log("appnet", "error" + result);

		ProgressDialogHelper.dismissDialog(activity.progressDialog);

		// A null result skips every branch but still reaches the pull reset and adapter notify at
		// the end.
		if (result != null && activity.requestMode == 0) {
			// Mode 0 replaces both lists with new objects rather than clearing them. The adapter
			// made below is built on these new lists.
			activity.invoiceList = new ArrayList();
			try {
				JSONArray contents = result.optJSONArray("info");
				activity.invoicePages = new ArrayList();
				// A missing or empty info array leaves both new lists empty and sets no new
				// adapter on the list view.
				if (contents == null || contents.length() == 0) {
					ProgressDialogHelper.showToast(activity.getApplicationContext(), "没有数据", Toast.LENGTH_LONG);
				} else {
					int count = contents.length();
					String invoiceNo = null;
					String invoiceCode = null;
					String queryResult = null;
					for (int i = 0; i < count; i++) {
						JSONObject itemJson = (JSONObject) contents.get(i);
						// content holds a JSON string. If parsing it throws JSONException, the
						// catch below logs it, and the items parsed before it stay in the lists.
						JSONObject contentJson = new JSONObject(itemJson.optString("content"));
						List detailRows = new ArrayList();
						InvoiceBean invoice = new InvoiceBean();
						// Detail rows come in the order that keys() returns them.
						Iterator keys = contentJson.keys();
						while (keys.hasNext()) {
							InvoiceBean row = new InvoiceBean();
							String key = (String) keys.next();
							// The invoice code, invoice number and query result keys fill the
							// summary fields. Every other key becomes a key/value detail row.
							if (key.equals("发票代码")) {
								invoiceCode = contentJson.optString(key);
							} else if (key.equals("发票号码")) {
								invoiceNo = contentJson.optString(key);
							} else if (key.equals("查询结果")) {
								queryResult = contentJson.optString(key);
							} else {
								row.setKey(key);
								row.setValuse(contentJson.optString(key));
								detailRows.add(row);
							}

						}
						// The same time value is parsed twice: once through formatRelativeTime for
						// ctime and once through selectDate for timestamp. A missing or
						// non-numeric time makes Long.parseLong throw NumberFormatException, which
						// the JSONException catch does not handle.
						invoice.setCtime(DateUtil.formatRelativeTime(DateUtil2.formatTimestamp(Long.parseLong(itemJson
								.optString("time")))));
						invoice.setTimestamp(DateUtil.selectDate(DateUtil2.formatTimestamp(Long
								.parseLong(itemJson.optString("time")))));
						invoice.setInvoiceNo(invoiceNo);
						invoice.setInvoiceCode(invoiceCode);
						invoice.setQueryResult(queryResult);
						activity.invoiceList.add(invoice);
						// invoicePages stays index-aligned with invoiceList: entry i holds the
						// detail rows of invoice i.
						activity.invoicePages.add(detailRows);
					}
					// The adapter gets both lists, so later modes that change them in place show
					// up through notifyDataSetChanged.
					activity.adapter = new InvoiceAdapter(activity.getApplicationContext(), activity.invoiceList,
							activity.invoicePages);
					activity.listView.setAdapter(activity.adapter);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (result != null && activity.requestMode == 1) {
			// The server answers with the name of the exported CSV file, which is then downloaded
			activity.csvUrl = result.optString("csvName");
			// The CSV name from the server is joined to a fixed base URL. CsvDownloadTask then
			// runs the export off the UI thread.
			activity.csvUrl = "http://www.taxdemo.example/etax_admin/" + activity.csvUrl;
			CsvDownloadTask downloadTask = new CsvDownloadTask(activity);
			downloadTask.execute(new String[] { activity.csvUrl });
		} else if (result != null && activity.requestMode == 2) {
			// This relies on mode 0 having created both lists. They are cleared before parsing, so
			// an empty or failed reply leaves the list empty.
			activity.invoiceList.clear();
			activity.invoicePages.clear();

			try {
				JSONArray contents = result.optJSONArray("info");
				if (contents != null && contents.length() != 0) {
					int count = contents.length();
					String invoiceNo = null;
					String invoiceCode = null;
					String queryResult = null;
					for (int i = 0; i < count; i++) {
						JSONObject itemJson = (JSONObject) contents.get(i);
						JSONObject contentJson = new JSONObject(itemJson.optString("content"));
						List detailRows = new ArrayList();
						InvoiceBean invoice = new InvoiceBean();
						Iterator keys = contentJson.keys();
						while (keys.hasNext()) {
							InvoiceBean row = new InvoiceBean();
							String key = (String) keys.next();
							if (key.equals("发票代码")) {
								invoiceCode = contentJson.optString(key);
							} else if (key.equals("发票号码")) {
								invoiceNo = contentJson.optString(key);
							} else if (key.equals("查询结果")) {
								queryResult = contentJson.optString(key);
							} else {
								row.setKey(key);
								row.setValuse(contentJson.optString(key));
								detailRows.add(row);
							}
							
						}
						invoice.setCtime(DateUtil.formatRelativeTime(DateUtil2.formatTimestamp(Long.parseLong(itemJson
								.optString("time")))));
						invoice.setTimestamp(DateUtil.selectDate(DateUtil2.formatTimestamp(Long
								.parseLong(itemJson.optString("time")))));
						Log.i("Tag", invoice.getCtime());
						invoice.setInvoiceNo(invoiceNo);
						invoice.setInvoiceCode(invoiceCode);
						invoice.setQueryResult(queryResult);
						activity.invoiceList.add(invoice);
						activity.invoicePages.add(detailRows);
					}
					// The toast appears only when the refresh returned rows.
					ToastUtil.showImageToast(activity, "刷新完成", R.drawable.tip_icon_smile, Toast.LENGTH_SHORT);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (result != null && activity.requestMode == 3) {
			// Load more appends without clearing. For example, a page of 10 after 20 rows gives
			// 30.
			try {
				JSONArray contents = result.optJSONArray("info");
				if (contents != null && contents.length() != 0) {
					int count = contents.length();
					String invoiceNo = null;
					String invoiceCode = null;
					String queryResult = null;
					for (int i = 0; i < count; i++) {
						JSONObject itemJson = (JSONObject) contents.get(i);
						JSONObject contentJson = new JSONObject(itemJson.optString("content"));
						List detailRows = new ArrayList();
						InvoiceBean invoice = new InvoiceBean();
						Iterator keys = contentJson.keys();
						while (keys.hasNext()) {
							InvoiceBean row = new InvoiceBean();
							String key = (String) keys.next();
							if (key.equals("发票代码")) {
								invoiceCode = contentJson.optString(key);
							} else if (key.equals("发票号码")) {
								invoiceNo = contentJson.optString(key);
							} else if (key.equals("查询结果")) {
								queryResult = contentJson.optString(key);
							} else {
								row.setKey(key);
								row.setValuse(contentJson.optString(key));
								detailRows.add(row);
							}
						}
						invoice.setCtime(DateUtil.formatRelativeTime(DateUtil2.formatTimestamp(Long.parseLong(itemJson
								.optString("time")))));
						invoice.setTimestamp(DateUtil.selectDate(DateUtil2.formatTimestamp(Long
								.parseLong(itemJson.optString("time")))));
						Log.i("Tag", invoice.getCtime());
						invoice.setInvoiceNo(invoiceNo);
						invoice.setInvoiceCode(invoiceCode);
						invoice.setQueryResult(queryResult);
						activity.invoiceList.add(invoice);
						activity.invoicePages.add(detailRows);
					}
				} else {
					// An empty page means no more data; the page is given back, the pull view is
					// reset and the user is told everything is loaded.
					activity.pageNumber--;
					activity.pullToRefreshList.onRefreshComplete();
					ToastUtil.showImageToast(activity, "已加载全部", R.drawable.tip_icon_smile, Toast.LENGTH_SHORT);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (result != null && activity.requestMode == 4) {
			// Mode 4 clears the lists and notifies the adapter before parsing, so the old rows
			// vanish even if parsing fails. Unlike mode 2, it checks the adapter for null.
			activity.invoiceList.clear();
			activity.invoicePages.clear();
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}

			try {
				JSONArray contents = result.optJSONArray("info");
				if (contents != null && contents.length() != 0) {
					int count = contents.length();
					String invoiceNo = null;
					String invoiceCode = null;
					String queryResult = null;
					for (int i = 0; i < count; i++) {
						JSONObject itemJson = (JSONObject) contents.get(i);
						JSONObject contentJson = new JSONObject(itemJson.optString("content"));
						List detailRows = new ArrayList();
						InvoiceBean invoice = new InvoiceBean();
						Iterator keys = contentJson.keys();
						while (keys.hasNext()) {
							InvoiceBean row = new InvoiceBean();
							String key = (String) keys.next();
							if (key.equals("发票代码")) {
								invoiceCode = contentJson.optString(key);
							} else if (key.equals("发票号码")) {
								invoiceNo = contentJson.optString(key);
							} else if (key.equals("查询结果")) {
								queryResult = contentJson.optString(key);
							} else {
								row.setKey(key);
								row.setValuse(contentJson.optString(key));
								detailRows.add(row);
							}
						}
						invoice.setCtime(DateUtil.formatRelativeTime(DateUtil2.formatTimestamp(Long.parseLong(itemJson
								.optString("time")))));
						invoice.setTimestamp(DateUtil.selectDate(DateUtil2.formatTimestamp(Long
								.parseLong(itemJson.optString("time")))));
						Log.i("Tag", invoice.getCtime());
						invoice.setInvoiceNo(invoiceNo);
						invoice.setInvoiceCode(invoiceCode);
						invoice.setQueryResult(queryResult);
						activity.invoiceList.add(invoice);
						activity.invoicePages.add(detailRows);
					}
				} else {
					// An empty reload leaves the list empty and tells the user there is no data.
					ToastUtil.showImageToast(activity, "没有数据", R.drawable.tip_icon_smile, Toast.LENGTH_SHORT);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Runs for every mode and for a null result, including after a caught parse error.
		activity.pullToRefreshList.onRefreshComplete();
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResponse(Object response) {
		// The cast to JSONObject throws ClassCastException for any other response type.
		onResponse((JSONObject) response);
	}
}
