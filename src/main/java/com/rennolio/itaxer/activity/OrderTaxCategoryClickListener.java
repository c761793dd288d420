package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rennolio.itaxer.bean.OrderBean;

import java.io.Serializable;

/**
 * Routes a tapped category either to its article list or to another category level.
 */
class OrderTaxCategoryClickListener implements AdapterView.OnItemClickListener {
    final OrderTaxCategoryLoadListener parent;
    OrderTaxCategoryClickListener(OrderTaxCategoryLoadListener orderTaxCategoryLoadListener) {
       parent = orderTaxCategoryLoadListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent1, View view, int position,
                            long id) {
        Intent intent1;
        // A has_child of "0" means a leaf, which opens the article list. Any other value opens
        // this same activity one level deeper. A null has_child would throw here.
        if (((OrderBean) parent.activity.categories.get(position)).getHas_child().equals("0")) {
            intent1 = new Intent(parent.activity.getApplicationContext(),
                    OrderArticleListActivity.class);
        } else {
            intent1 = new Intent(parent.activity.getApplicationContext(),
                    OrderTaxItemsCategoryActivity.class);
        }
        // The whole bean is passed on so the next screen inherits the tax, service and category
        // data.
        intent1.putExtra("orderBean", (Serializable) parent.activity.categories.get(position));
        parent.activity.startActivity(intent1);
        parent.activity.applyEnterTransition();
    }
}
