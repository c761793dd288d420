/*
 * A title-less white dialog that starts as a spinner with a loading title. setContent replaces the
 * title, shows the content text and puts the price on a hidden button; enablePayMode then hides
 * the spinner and shows that button. Tapping the button only dismisses the dialog.
 */
package com.uknower.itaxer.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载框：转圈加标题、内容；支付模式下不转圈，改为显示一个按钮（文字为 price），点击关闭。
 */
public class LoadingDialog extends Dialog implements View.OnClickListener {
    private ProgressBar progressBar;
    private TextView titleView;
    private TextView contentView;
    private Button payButton;

    public LoadingDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        // Padding is 16dp in pixels, and the minimum width is 16 times that, i.e. 256dp.
        root.setMinimumWidth(padding * 16);
        progressBar = new ProgressBar(activity);
        root.addView(progressBar);
        titleView = new TextView(activity);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        titleView.setText("正在加载...");
        root.addView(titleView);
        contentView = new TextView(activity);
        // Content and button start hidden, so a dialog shown without setContent is only the
        // spinner and title.
        contentView.setVisibility(View.GONE);
        root.addView(contentView);
        payButton = new Button(activity);
        payButton.setVisibility(View.GONE);
        payButton.setOnClickListener(this);
        root.addView(payButton);
        setContentView(root);
    }

    public void setContent(String title, String content, String price) {
        titleView.setText(title);
        contentView.setText(content);
        contentView.setVisibility(View.VISIBLE);
        // The price stays invisible until enablePayMode shows the button.
        payButton.setText(price);
    }

    public void enablePayMode() {
        // The two calls are independent: pay mode without setContent shows a button with no text.
        progressBar.setVisibility(View.GONE);
        payButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
