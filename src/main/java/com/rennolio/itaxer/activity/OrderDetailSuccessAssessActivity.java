/*
 * Screen titled 评价 that keeps the tax_item OrderBean and position from the launching intent.
 * goAssess finishes any existing OrderRecordDetailActivity through its static instance, then
 * starts a new one with the same two extras. Leaving by the back button, the backHome button or
 * the back key refreshes OrderRecordActivity's adapter, finishes the detail screen and finishes
 * this one with a slide-down animation.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.OrderBean;

public class OrderDetailSuccessAssessActivity extends BaseActivity {
	
	public static OrderDetailSuccessAssessActivity instance = null;

    private TextView titleView;

    private OrderBean order;
	private int position;
	
    /**
     * 初始化界面
     */
    private void initViews() {
    	instance = this;
    	
		Intent intent = getIntent();
		order = (OrderBean) intent.getSerializableExtra("tax_item");
		// position defaults to 0 when the extra is absent.
		position = intent.getIntExtra("position", 0);
    	
        titleView = (TextView) findViewById(R.id.title_middle); 
        titleView.setText("评价");
    }
    
    private void backHome() {
    	if (OrderRecordActivity.instance != null) {
    		// Each check uses the other screen's static instance, so it only acts when that screen
    		// has set it.
    		OrderRecordActivity.instance.orderAdapter.notifyDataSetChanged();
    	}
    	if (OrderRecordDetailActivity.instance != null) {
    		OrderRecordDetailActivity.instance.finish();
    	}
		finish();
		overridePendingTransition(R.anim.anim_share_message_out, R.anim.anim_slide_out_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_state_success_assess);
        initViews();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a held back key triggers backHome; super.onKeyDown still runs
        // afterward.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	backHome();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    public void back(View v) {
    	backHome();
    }
    
    public void backHome(View v) {
    	backHome();
    }
    
    public void goAssess(View v) {
    	// Finishing the old detail screen first leaves only one detail screen in the stack.
    	if (OrderRecordDetailActivity.instance != null) {
    		OrderRecordDetailActivity.instance.finish();
    	}
    	Intent intent = new Intent(getApplicationContext(), OrderRecordDetailActivity.class);
		intent.putExtra("tax_item", order);
		intent.putExtra("position", position);
		startActivity(intent);
		applyEnterTransition();
    }
}
