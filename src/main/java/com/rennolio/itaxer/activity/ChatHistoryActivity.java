/*
 * Shows one consultation session's history read-only. onCreate reads the token and user id from
 * preferences and the session id from the intent, builds the list, shows a progress dialog and
 * posts a signed history request. Responses go to listener objects built with this activity, and
 * fillChatMessages flattens historyList into chatMsgList, the list the ChatAdapter shows.
 * pageNumber and pageSize go with every request, and pull-from-end loading is enabled only once
 * ten or more rows are present.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.ChatAdapter;
import com.rennolio.itaxer.bean.ChatHistoryBean;
import com.rennolio.itaxer.bean.ChatMsg;
import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ChatHistoryActivity extends BaseActivity implements View.OnClickListener{

	public ListView listView;
	ProgressDialog progressDialog;
	PullToRefreshListView refreshListView;
	ChatAdapter adapter;
	MediaPlayer mediaPlayer;
	int pageNumber = 1;
	private int pageSize = 10;
  List<ChatHistoryBean> historyList = new ArrayList<ChatHistoryBean>();
  List<ChatMsg> chatMsgList = new ArrayList<ChatMsg>();
  private int pendingCount = 0;
  private String accessToken,userId,sessionId;
  private PreferenceHelper preferences;
  private TextView titleView;
  private ImageButton backButton;
  private EtaxApplication app;
	   Handler handler = new ChatHistoryHandler(this);
	
	private void initViews(){

		refreshListView = (PullToRefreshListView) findViewById(R.id.lv);
		// Pull refresh starts off; fillChatMessages turns on pull-from-end once enough rows exist.
		refreshListView.setMode(Mode.DISABLED);
		listView = refreshListView.getRefreshableView();
		registerForContextMenu(listView);
		adapter = new ChatAdapter(this, chatMsgList,new ChatAudioListener(ChatHistoryActivity.this));
		listView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(new ChatHistoryRefreshListener(this));
		backButton = (ImageButton) findViewById(R.id.btnBackLeft);
		titleView = (TextView)findViewById(R.id.tvHeadingCenter);
		titleView.setText("咨询历史");
		backButton.setOnClickListener(this);
	}
	
	/**
	 * Each content entry of each history bean becomes one row, so a bean with three entries adds
	 * three rows sharing its question id. Question entries are marked as not com messages and
	 * answer entries as com messages. Rows are appended and never cleared, so successive pages
	 * accumulate.
	 */
	final void fillChatMessages(){
		// Ends any running pull gesture first, so the list leaves its refreshing state even when
		// no rows are added.
		refreshListView.onRefreshComplete();
		for(int i=0;i<historyList.size();i++){
			for(int j=0;j<historyList.get(i).getContentList().size();j++){
				String type = historyList.get(i).getContentList().get(j).getType();
				String voiceTime = historyList.get(i).getContentList().get(j).getVoiceTime();
				ChatMsg chatMsg = new ChatMsg();
				
				chatMsg.setId(historyList.get(i).getQuestionId());
				chatMsg.setType(type);
				chatMsg.setVoiceTime(voiceTime);
				
				if(historyList.get(i).isQuestion()){
					chatMsg.setComMeg(false);
				}else{
					chatMsg.setComMeg(true);
				}
				// Types "2" and "3" hold server paths, which are joined with the app domain to
				// form a full URL; other types keep their content as is.
				if("2".equals(type) || "3".equals(type)){
					chatMsg.setContent(UrlBuilder.buildUrl(app.getDomain(),historyList.get(i).getContentList().get(j).getContent()));
				}else{
					chatMsg.setContent(historyList.get(i).getContentList().get(j).getContent());		
				}
				chatMsgList.add(chatMsg);
				adapter.notifyDataSetChanged();
			}
		}
		// Counts rows, not beans: ten rows from, say, two beans of five entries each enable
		// pulling for more, while nine rows leave it disabled.
		if(chatMsgList.size() > 9){
			refreshListView.setMode(Mode.PULL_FROM_END);
		}
	}

	final void requestHistory(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", accessToken);
		params.put("user_id", userId);
		params.put("session_id", sessionId);
		params.put("pagesize", String.valueOf(pageSize));
		params.put("pagenumber", String.valueOf(pageNumber));
		// Every call sends the current pageNumber; the request goes through RequestManager's queue
		// and answers arrive asynchronously at the two listeners.
		String url = UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/get_question_history_detail");
		
		JsonRequest request = JsonRequest.newSignedPost(url, createSuccessListener(), createErrorListener(), params);
		RequestManager.add(request);
	}
	private Listener<JSONObject> createSuccessListener(){
		return new ChatHistoryListener(ChatHistoryActivity.this);
	}
	private ErrorListener createErrorListener(){
		return new ChatHistoryErrorListener(ChatHistoryActivity.this);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btnBackLeft){
			this.finish();
			// BaseActivity.finish already applies this same transition.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_in);
		}	
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_chathistory);
		preferences = PreferenceHelper.getInstance(getApplicationContext());
		accessToken = preferences.getString("userToken");
		userId = preferences.getString("userServerId");
		app = (EtaxApplication) getApplication();
		sessionId = getIntent().getStringExtra("session_id");
		initViews();
		progressDialog = ProgressDialogHelper.showLoadingDialog(this);
		requestHistory();
	}
	
}
