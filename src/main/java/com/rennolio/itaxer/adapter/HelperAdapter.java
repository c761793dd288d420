package com.rennolio.itaxer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.HelperBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯adapter
 */
public class HelperAdapter extends BaseAdapter{
    /**
     * 缓存的item信息
     */
    private List<HelperBean> helpers = new ArrayList<HelperBean>();
	private Context context;
	private LayoutInflater inflater;
    
    public HelperAdapter(Context context,
    		List<HelperBean> helpers){
    	this.context = context;
        this.helpers = helpers;
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        return helpers.size();
    }

    /**
     * Returns null and id 0 for every row, so callers cannot look items up through the adapter.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    @SuppressLint("NewApi")
	public View getView(final int position, View convertView,
                        ViewGroup parent) {
        HelperHolder2 holder = null;
        if (convertView == null) {
            holder = new HelperHolder2(this);
            convertView = inflater.inflate(R.layout.item_helper_group, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.divider = (ImageView) convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (HelperHolder2) convertView.getTag();
        }
        
        // The guard skips binding on an empty list, though getCount then returns 0 and no row is
        // requested.
        if (helpers.size() != 0) {
            HelperBean helper = helpers.get(position);
            holder.titleView.setText(helper.getTitle());
    	}
        
        // 设置分割线
        if (getCount() - 1 == position) {
        	holder.divider.setVisibility(View.GONE);
        } else {
        	holder.divider.setVisibility(View.VISIBLE);
        }
        
        return convertView;
    }
}
