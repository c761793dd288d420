/*
 * Opens the next screen when a category row is tapped. It reads the row's bean from the activity's
 * categories list, which the load listener filled, so position must index that same list.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class OrderTaxCategoryClickListener implements AdapterView.OnItemClickListener {
    final OrderTaxCategoryLoadListener loadListener;
    OrderTaxCategoryClickListener(OrderTaxCategoryLoadListener orderTaxCategoryLoadListener) {
       loadListener = orderTaxCategoryLoadListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent;
        // Only has_child "0" leads to the article list. Any other value opens another category
        // level, including the "" that optString gives for a missing field.
        if (loadListener.activity.categories.get(position).getHas_child().equals("0")) {
            intent = new Intent(loadListener.activity.getApplicationContext(),
                    OrderArticleListActivity.class);
        } else {
            intent = new Intent(loadListener.activity.getApplicationContext(),
                    OrderTaxItemsCategoryActivity.class);
        }
        // The bean carries the inherited tax and service fields and goes along as "orderBean".
        intent.putExtra("orderBean", (Serializable) loadListener.activity.categories.get(position));
        loadListener.activity.startActivity(intent);
        loadListener.activity.applyEnterTransition();
    }
}
