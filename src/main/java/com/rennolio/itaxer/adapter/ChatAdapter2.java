/*
 * Binds a list of EchatMsg chat messages to list rows, picking a layout from whether the message
 * is incoming (isComMeg) and from its type string, then filling in text, image, voice or topic
 * content. getView builds a ChatViewHolder2 for each newly inflated row and also stores it in the
 * viewHolder field, where a voice listener created in the same call picks it up. Clicks go
 * outward: the back link and topic links go to actionListener, voice play and stop go to
 * audioListener, and image clicks start ShowWebImageActivity directly.
 */
package com.rennolio.itaxer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rennolio.itaxer.OnItemActionListener;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.activity.ShowWebImageActivity;
import com.rennolio.itaxer.bean.EchatMsg;
import com.rennolio.itaxer.util.BitmapUtil;
import com.rennolio.itaxer.util.PreferenceHelper;

import java.util.List;

/**
 * 聊天界面的消息适配器
 */
public class ChatAdapter2 extends BaseAdapter {
    /**
     * The caller's list is kept by reference and not copied; every position the adapter handles is
     * an index into it.
     */
    List<EchatMsg> messages;
    private LayoutInflater inflater;
    Context context;
    OnItemActionListener actionListener;
    OnItemActionListener audioListener;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The holder bound last.
     */
    ChatViewHolder2 viewHolder = null;
    /**
     * Holds the type of the message most recently passed to getView; each call overwrites it.
     */
    private String messageType = "1";
    private PreferenceHelper storageHelper = null;

    public ChatAdapter2(Context context, List<EchatMsg> messages, OnItemActionListener actionListener, OnItemActionListener audioListener){
        this.messages = messages;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.actionListener = actionListener;
        this.audioListener = audioListener;
        // Images are cached in memory and on disk and stretched to fill the view exactly. They are
        // drawn with rounded corners of radius 8, and common_pic_bg_normal shows while loading or
        // when the URI is empty.
        this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).decodingOptions(BitmapUtil.getDecodingOptions()).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).showImageForEmptyUri(R.drawable.common_pic_bg_normal).showImageOnLoading(R.drawable.common_pic_bg_normal).displayer(new RoundedBitmapDisplayer(8)).build();
        this.storageHelper = PreferenceHelper.getInstance(context);
    }

    @Override
    public int getCount(){
        return this.messages.size();
    }

    @Override
    public Object getItem(int position){
        return this.messages.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public int getViewTypeCount(){
        // Must match getItemViewType, which returns only 0 or 1; the ListView keeps a separate
        // recycle pool for each type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        EchatMsg echatMsg = this.messages.get(position);
        // Incoming messages are type 0 and all others are type 1, so a recycled view is offered
        // only to a row on the same side.
        return echatMsg.isComMeg() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        EchatMsg echatMsg = this.messages.get(position);
        boolean comMeg = echatMsg.isComMeg();
        boolean isNeedBack = echatMsg.isNeedBack();
        this.messageType = echatMsg.getType();
        // 视图标签的键按消息位置区分
        if((convertView == null) || (convertView.getTag(R.drawable.list_item_tag + position) == null)){
            // Incoming rows choose between the topic and text layouts by type, with type "4"
            // getting the topic layout. Outgoing rows get the voice layout for type "3" and
            // message_right otherwise.
            if (comMeg) {
            	if("4".endsWith(this.messageType)){
            		convertView = this.inflater.inflate(R.layout.message_topic_left, null);
            	}else{
            		convertView = this.inflater.inflate(R.layout.message_text_left, null);
            	}
            }
           else if ("3".equals(echatMsg.getType()))
                convertView = this.inflater.inflate(R.layout.voice_chat_left, null);
            else {
                convertView = this.inflater.inflate(R.layout.message_right, null);
            }
    
            // A fresh holder is built for every inflated row and kept in the viewHolder field,
            // which listeners created later in this call read when they are constructed.
            this.viewHolder = new ChatViewHolder2();
            this.viewHolder.timeView = (TextView)convertView.findViewById(R.id.tvSendTime);
            this.viewHolder.contentView = (TextView)convertView.findViewById(R.id.tvContent);
            this.viewHolder.imageView = ((ImageView)convertView.findViewById(R.id.ivPhoto));
            this.viewHolder.comMeg = comMeg;
            this.viewHolder.avatarView = ((ImageView)convertView.findViewById(R.id.iv_userhead));
            // The stored avatar is decoded from its path on each inflation and applied only to
            // outgoing rows; if decoding returns null, the layout's own image stays.
            String imagePath = storageHelper.getString("icons");
            if((!TextUtils.isEmpty(imagePath))&&!echatMsg.isComMeg()){
            	Bitmap bitmap = BitmapUtil.decodeBitmap(imagePath);
            	if(bitmap != null){
            	    this.viewHolder.avatarView.setImageBitmap(bitmap);
            	}
            }
            // backLinkView and stepView are looked up only here, so the step checks below test
            // isNeedBack before touching them.
            if (isNeedBack) {
                this.viewHolder.backLayout = ((LinearLayout)convertView.findViewById(R.id.llBackLink));
                this.viewHolder.backLayout.setVisibility(View.VISIBLE);
                this.viewHolder.backLinkView = ((TextView)convertView.findViewById(R.id.tvBackLink));
                this.viewHolder.stepView = ((TextView)convertView.findViewById(R.id.tvStepMessage));
                this.viewHolder.backLinkView.setText(Html.fromHtml("<u>返回分类菜单</u>"));
                this.viewHolder.backLinkView.setOnClickListener(new BackClickListener());
               
            }
            if("1".equals(this.messageType)){
            	// For a type "1" message at step "3", the step text is hidden and the back link is
            	// shown in its place.
            	if(isNeedBack && "3".equals(echatMsg.getStep())){
            		viewHolder.stepView.setVisibility(View.GONE);
            		viewHolder.backLinkView.setVisibility(View.VISIBLE);
            	}
            }else if("4".equals(this.messageType)){
            	this.viewHolder.topicsLayout = (LinearLayout)convertView.findViewById(R.id.llTopics);
            	// An empty topic list hides the topic area and gets the same step "3" handling as
            	// type "1". A non-empty list makes both the content text and the topic area
            	// visible.
            	if(echatMsg.getTopicList().size()== 0){
            		this.viewHolder.topicsLayout.setVisibility(View.GONE);
            		if(isNeedBack && "3".equals(echatMsg.getStep())){
                		viewHolder.stepView.setVisibility(View.GONE);
                		viewHolder.backLinkView.setVisibility(View.VISIBLE);
                	}
            	}else {
            		this.viewHolder.contentView.setVisibility(View.VISIBLE);
            		this.viewHolder.topicsLayout.setVisibility(View.VISIBLE);
				}
            	
            	// One detail_item row is added for each topic, and its click reports the message
            	// position and the topic index. For example, the third topic of the message at
            	// position 5 reports 5 and 2.
            	for (int i = 0; i < echatMsg.getTopicList().size(); i++) {
            		View itemView = this.inflater.inflate(R.layout.detail_item, null);
            		this.viewHolder.topicsLayout.addView(itemView);
            		TextView titleView = (TextView) itemView.findViewById(R.id.tvDetailTitle);
            		titleView.setText(echatMsg.getTopicList().get(i).getArticleTitle());
            		itemView.setOnClickListener(new LinkClickListener(position,i));
				}
            }

            convertView.setTag(R.drawable.list_item_tag + position);
        }else{
            this.viewHolder = ((ChatViewHolder2)convertView.getTag(R.drawable.list_item_tag + position));
        }

        // This only makes the time visible; when isShowTime is false, the visibility set in the
        // layout is left as it is.
        if (echatMsg.isShowTime()) {
            this.viewHolder.timeView.setVisibility(View.VISIBLE);
            this.viewHolder.timeView.setText(echatMsg.getDate());
        }

        if (("1".equals(echatMsg.getType())) || ("4".equals(echatMsg.getType()))) {
            this.viewHolder.contentView.setText(echatMsg.getContent());
            this.viewHolder.imageView.setVisibility(View.GONE);
        } else if ("2".equals(echatMsg.getType())) {
            this.viewHolder.contentView.setVisibility(View.GONE);
            this.viewHolder.imageView.setVisibility(View.VISIBLE);
            this.imageLoader.displayImage(echatMsg.getContent(), this.viewHolder.imageView, this.displayOptions);
            this.viewHolder.imageView.setOnClickListener(new ImageClickListener(position));
        } else if ("3".equals(echatMsg.getType())) {
            // Type "3" shows the voice length followed by an apostrophe, so a voice time of 12
            // reads 12'. Any type other than 1 to 4 leaves the content unbound.
            this.viewHolder.contentView.setText(echatMsg.getVoiceTime() + "'");
            this.viewHolder.imageView.setOnClickListener(new ChatVoiceClickListener(position));
        }

        return convertView;
    }

    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        @Override
        public void onClick(View v) {
            // The back action carries no position, so both indices are 0.
            actionListener.onItemAction(v, "back", 0, 0);
        }
    }

    class ChatVoiceClickListener implements View.OnClickListener {
        private final int position;
        /**
         * This is initialised when the listener is created inside getView, right after that row's
         * holder was stored in viewHolder. It therefore keeps that row's holder after later rows
         * replace the field.
         */
        private final ChatViewHolder2 holder = viewHolder;

        ChatVoiceClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Toggles this row's playing flag; the first click sends "play" and the next one
            // "stop".
            if (holder.playing) {
                ((ImageView)v).setBackgroundResource(R.drawable.audio_play_default);
                audioListener.onItemAction(v, "stop", this.position, 0);
            } else {
                ((ImageView)v).setBackgroundResource(R.drawable.audio_play_default_for_white);
                audioListener.onItemAction(v, "play", this.position, 0);
            }

            holder.playing = (!holder.playing);
        }
    }

    class ImageClickListener implements View.OnClickListener {
        private final int position;

        ImageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The message is looked up by position at click time, so the extra is whatever the
            // list holds at that index when the image is tapped.
            Intent intent = new Intent(context, ShowWebImageActivity.class);
            intent.putExtra("image", messages.get(this.position).getContent());
            context.startActivity(intent);
        }
    }

    class LinkClickListener implements View.OnClickListener {
        private final int groupIndex;
        private final int childIndex;

        LinkClickListener(int groupIndex, int childIndex) {
            this.groupIndex = groupIndex;
            this.childIndex = childIndex;
        }

        @Override
        public void onClick(View v) {
            // groupIndex is the message position and childIndex is the index within that message's
            // topic list.
            actionListener.onItemAction(v, "link", this.groupIndex, this.childIndex);
        }
    }
}
