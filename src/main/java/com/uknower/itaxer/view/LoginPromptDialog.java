/*
 * Builds a prompt dialog in code: the shared TipDialog.messageBox column holds the title and
 * content, and below it a bar of two equal-width buttons. Cancel is wired to this dialog's own
 * onClick, which dismisses it. Confirm does only what the listener passed to setOnConfirmListener
 * does. setMessage and setTexts forward to setContent, setup and setSingleButton forward to
 * hideCancelButton, and setListener forwards to setOnConfirmListener.
 */
package com.uknower.itaxer.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 登录提示框：标题、内容、确定按钮及可隐藏的取消按钮（点击取消关闭提示框）。
 */
public class LoginPromptDialog extends Dialog implements View.OnClickListener {
    private TextView titleView;
    private TextView contentView;
    private Button cancelButton;
    private Button confirmButton;

    public LoginPromptDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = TipDialog.padding(context);
        titleView = new TextView(context);
        contentView = new TextView(context);
        LinearLayout root = TipDialog.messageBox(titleView, contentView, padding);
        // The content starts hidden, so a dialog shown before setContent shows only the title and
        // buttons.
        contentView.setVisibility(View.GONE);
        LinearLayout buttonBar = new LinearLayout(context);
        buttonBar.setPadding(0, padding, 0, 0);
        cancelButton = new Button(context);
        cancelButton.setText("取消");
        // Only cancel is registered with this dialog as its listener, so onClick below can dismiss
        // without checking which view was clicked.
        cancelButton.setOnClickListener(this);
        // Width 0 with weight 1 splits the bar evenly between the two buttons. Once cancel is GONE
        // it takes no space, and confirm fills the whole row.
        buttonBar.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        confirmButton = new Button(context);
        confirmButton.setText("确定");
        buttonBar.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttonBar);
        setContentView(root);
    }

    /**
     * @param title 标题
     * @param content 内容，为空时不显示
     * @param confirmText 确定按钮的文字
     */
    public void setContent(String title, String content, String confirmText) {
        titleView.setText(title);
        contentView.setText(content);
        // Null or empty content hides the view, so no blank gap stays between the title and the
        // buttons.
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        confirmButton.setText(confirmText);
    }

    public void setMessage(String title, String content, String confirmText) {
        setContent(title, content, confirmText);
    }

    public void setTexts(String title, String content, String confirmText) {
        setContent(title, content, confirmText);
    }

    /** 只留确定按钮 */
    public void hideCancelButton() {
        cancelButton.setVisibility(View.GONE);
    }

    public void setup() {
        hideCancelButton();
    }

    public void setSingleButton() {
        hideCancelButton();
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        // This replaces any earlier listener. The dialog does not dismiss on confirm, so the
        // listener must call dismiss if the dialog should close.
        confirmButton.setOnClickListener(listener);
    }

    public void setListener(View.OnClickListener listener) {
        setOnConfirmListener(listener);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
