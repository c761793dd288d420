/*
 * Holds the views of one chat row plus its per-row state: playing is flipped by each voice click,
 * and comMeg records the message side.
 */
package com.rennolio.itaxer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 聊天适配器的组件容器
 */
class ChatViewHolder2 {
	public TextView contentView;
	public TextView timeView;
	public ImageView imageView;
	public ImageView avatarView;
	public LinearLayout backLayout;
	public TextView backLinkView;
	public LinearLayout topicsLayout;
	public TextView stepView;
	public boolean playing;
	public boolean comMeg = true;
}
