package com.lorletra.shoppingguide.page.detail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.lorletra.shoppingguide.model.IntentGoodsDetailBean;

/**
 * The goods-detail screen is not part of this code: this plain page shows the goods' name.
 */
public class GoodsDetailActivity extends AppCompatActivity {

    public static final String EXTRA_BEAN = "intentBean";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentGoodsDetailBean bean = (IntentGoodsDetailBean) getIntent().getSerializableExtra(EXTRA_BEAN);
        TextView name = new TextView(this);
        name.setText(bean == null ? "" : bean.getGoodsName());
        setContentView(name);
    }
}
