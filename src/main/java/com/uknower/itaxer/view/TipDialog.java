/*
 * Shows a title, content and one button, in two stages. setDialogText only stores the three
 * strings in fields, and setupTitle, setupContent and setupButtons each copy one of them into its
 * view. A setup call made before setDialogText shows null text. The static padding and messageBox
 * helpers also build LoginPromptDialog's layout.
 */
package com.uknower.itaxer.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示框：标题、内容和一个按钮。文字先由 setDialogText 保存，再由 setupTitle/Content/Buttons 显示。
 */
public class TipDialog extends Dialog {
    private TextView titleView;
    private TextView contentView;
    private Button confirmButton;
    private String title;
    private String content;
    private String buttonText;

    public TipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = padding(context);
        titleView = new TextView(context);
        contentView = new TextView(context);
        LinearLayout root = messageBox(titleView, contentView, padding);
        // Vertical padding on the content keeps it apart from the title above and the button
        // below.
        contentView.setPadding(0, padding, 0, padding);
        confirmButton = new Button(context);
        root.addView(confirmButton);
        setContentView(root);
    }

    /**
     * Nothing is shown here. The views change only when the matching setup method runs, so calling
     * this again after setup does not update a dialog that is already showing.
     */
    public void setDialogText(String title, String content, String buttonText) {
        this.title = title;
        this.content = content;
        this.buttonText = buttonText;
    }

    public void setupTitle() {
        titleView.setText(title);
    }

    public void setupContent() {
        contentView.setText(content);
    }

    public void setupButtons() {
        confirmButton.setText(buttonText);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        // The button does not dismiss the dialog by itself; any closing has to happen in this
        // listener.
        confirmButton.setOnClickListener(listener);
    }

    static int padding(Context context) {
        // This converts 16dp to pixels, truncating toward zero: at density 2.0 it gives 32, and at
        // 1.5 it gives 24.
        return (int) (16 * context.getResources().getDisplayMetrics().density);
    }

    /** A white column holding the centred title and content, as the app's prompt dialogs show them. */
    static LinearLayout messageBox(TextView titleView, TextView contentView, int padding) {
        LinearLayout root = new LinearLayout(titleView.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        // The minimum width is eighteen paddings, which is 288dp, or 576 pixels at density 2.0.
        root.setMinimumWidth(padding * 18);
        // The one-argument setTextSize takes scaled pixels, so the title follows the user's font
        // scale.
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        contentView.setGravity(Gravity.CENTER);
        root.addView(contentView);
        return root;
    }
}
