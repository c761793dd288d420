/*
 * List adapter for chat messages, backed by the caller's list. Rows whose message has isComMeg set
 * get one layout. Other rows get a voice layout when their type is "3" and a plain layout
 * otherwise. getView fills a VoiceViewHolder, shows the saved user icon on rows without isComMeg,
 * and then fills text, image or voice content by message type. Image and voice rows get click
 * listeners that carry this adapter and the row position.
 */
package com.rennolio.itaxer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rennolio.itaxer.OnItemActionListener;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.ChatMsg;
import com.rennolio.itaxer.util.BitmapUtil;
import com.rennolio.itaxer.util.PreferenceHelper;

import java.util.List;

public class ChatAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    List<ChatMsg> chatMsgs;

    OnItemActionListener listener;
    Context context;

    /**
     * Kept as a field rather than a local. Each getView call assigns it before any use.
     */
    VoiceViewHolder holder = null;

    /**
     * This is the global loader, so it must already be initialized, as EtaxApplication.init does,
     * before displayImage runs.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions displayOptions;

    private PreferenceHelper prefs = null;

    public ChatAdapter(Context context, List<ChatMsg> chatMsgs, OnItemActionListener listener) {
        this.chatMsgs = chatMsgs;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
        // Images are cached in memory and on disk and stretched to the view. Corners are rounded
        // with radius 8, and default_avatar shows while loading or when the URL is empty.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).decodingOptions(BitmapUtil.getDecodingOptions()).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).showImageForEmptyUri(R.drawable.default_avatar).showImageOnLoading(R.drawable.default_avatar).displayer(new RoundedBitmapDisplayer(8)).build();
        prefs = PreferenceHelper.getInstance(context);
    }

    @Override
    public int getCount() {
        return chatMsgs.size();
    }

    @Override
    public Object getItem(int position) {
        return chatMsgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMsg msg = chatMsgs.get(position);
        // Returns 0 for isComMeg messages and 1 for the rest. Both values must stay below
        // getViewTypeCount, which is 2.
        return msg.isComMeg() ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMsg msgItem = chatMsgs.get(position);
        boolean isComing = msgItem.isComMeg();

        // The tag is read with the key R.drawable.list_item_tag + position, but setTag below stores
        // only the value under the default slot. This lookup therefore stays null and every row is
        // inflated again, not reused.
        if (convertView == null || convertView.getTag(R.drawable.list_item_tag + position) == null) {
            // Only rows without isComMeg can get the voice layout, and only when their type is
            // "3".
            if (isComing) {
                convertView = inflater.inflate(R.layout.activity_chat_come_item, null);
            } else {
                if ("3".equals(msgItem.getType())) {
                    convertView = inflater.inflate(R.layout.activity_chat_to_voice_item, null);
                } else {
                    convertView = inflater.inflate(R.layout.activity_chat_to_item, null);
                }
            }
            holder = new VoiceViewHolder();
            holder.sendTimeView = (TextView) convertView.findViewById(R.id.tv_sendtime);
            holder.messageView = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            holder.mediaView = (ImageView) convertView.findViewById(R.id.iv_voice);
            holder.incoming = isComing;
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_userhead);
            convertView.setTag(R.drawable.list_item_tag + position);
        } else {
            holder = (VoiceViewHolder) convertView.getTag(R.drawable.list_item_tag + position);
        }

        // On every bind of a row without isComMeg, the URL stored under "icons" is passed to
        // BitmapUtil.loadBitmap. A null result keeps the layout's own icon.
        String headUrl = prefs.getString("icons");
        if (!TextUtils.isEmpty(headUrl)) {
            if (!msgItem.isComMeg()) {
                Bitmap bitmap = BitmapUtil.loadBitmap(headUrl);
                if (bitmap != null) {
                    holder.iconView.setImageBitmap(bitmap);
                }
            }
        }
        // Type "1" is text, "2" an image loaded into mediaView, and "3" voice. Other types leave
        // the views as inflated.
        if ("1".equals(msgItem.getType())) {
            holder.messageView.setText(msgItem.getContent());
            holder.mediaView.setVisibility(View.GONE);
        } else if ("2".equals(msgItem.getType())) {
            holder.messageView.setVisibility(View.GONE);
            holder.mediaView.setVisibility(View.VISIBLE);
            // For image messages the content field holds the image URL.
            String headFullUrl = msgItem.getContent();
            imageLoader.displayImage(headFullUrl, holder.mediaView, displayOptions);
            // Every bind sets a new listener carrying the current position, which replaces the
            // listener from the row's earlier use.
            holder.mediaView.setOnClickListener(new ChatImageClickListener(this, position));
        } else if ("3".equals(msgItem.getType())) {
            // Voice rows show the getVoiceTime value instead of the content.
            holder.messageView.setText(msgItem.getVoiceTime());
            // The listener gets this row's position, so it acts on the message at that position in
            // chatMsgs.
            holder.mediaView.setOnClickListener(new VoicePlayClickListener(this, position));
        }
        return convertView;
    }

}
