/*
 * Builds its whole screen in code, with no layout resource: one centred TextView whose text is
 * getPageText, set as the content. Subclasses supply only the title.
 */
package com.lorletra.shoppingguide.ui.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A page that is not part of this code, standing in its place: it shows its title.
 */
public abstract class PlainActivity extends AppCompatActivity {

    protected abstract String getPageText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        // getPageText is called during onCreate, so a subclass must not depend on fields that are
        // set later; the shown subclasses return constants.
        text.setText(getPageText());
        setContentView(text);
    }
}
