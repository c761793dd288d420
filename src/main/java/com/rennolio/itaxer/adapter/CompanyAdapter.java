/*
 * List adapter that shows each CompanyBean as a row with a bracketed title, a relative time, a
 * description and an unread icon. getView keeps a CompanyViewHolder in each row's tag, so a reused
 * row skips its view lookups. The time goes from the bean's number string through
 * DateUtil2.formatTimestamp and then DateUtil.formatRelativeTime.
 */
package com.rennolio.itaxer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.CompanyBean;
import com.rennolio.itaxer.util.DateUtil;
import com.rennolio.itaxer.util.DateUtil2;

import java.util.ArrayList;
import java.util.List;

public class CompanyAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private Context context;

    /**
     * The initial empty list is replaced by the constructor's argument, which is kept by
     * reference. The caller's later changes to it show after notifyDataSetChanged.
     */
    private List<CompanyBean> companies = new ArrayList<CompanyBean>();

    public CompanyAdapter(Context context, List<CompanyBean> companies) {
        this.context = context;
        this.companies = companies;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return companies.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem gives null and getItemId gives 0 for every row, so the bean can't be read back
        // through these.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompanyViewHolder holder;
        if (convertView == null) {
            holder = new CompanyViewHolder(this);
            convertView = inflater.inflate(R.layout.company_item, null);

            holder.titleView = (TextView) convertView.findViewById(R.id.tv_company_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_company_time);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_company_desc);
            holder.unreadIcon = (ImageView) convertView.findViewById(R.id.iv_company_unread);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_company_right_arrow);

            convertView.setTag(holder);
        } else {
            holder = (CompanyViewHolder) convertView.getTag();
        }

        CompanyBean company = companies.get(position);
        // A null entry keeps whatever the reused row showed last.
        if (company != null) {
            // Example: the title "Notice" is shown as 【Notice】.
            holder.titleView.setText("【" + company.getmessageTitle() + "】");
            // getMessageTime must hold a decimal count of seconds; other text throws
            // NumberFormatException during layout.
            holder.timeView.setText(DateUtil.formatRelativeTime(DateUtil2.formatTimestamp(Long.parseLong(company.getMessageTime()))));
            holder.descView.setText(company.getmessageDescription());
            // An is_unread value of 0 shows the unread icon. Any other value hides it with GONE,
            // so it takes no space.
            if (company.getIs_unread() == 0) {
                holder.unreadIcon.setVisibility(View.VISIBLE);
            } else {
                holder.unreadIcon.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

}
