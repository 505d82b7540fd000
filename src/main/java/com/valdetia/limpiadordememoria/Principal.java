/*
 * Builds a white vertical screen with two buttons. On a tap it starts the screen returned by
 * webScreen and passes the tapped button's id as the int extra "flg". Subclasses override
 * webScreen to change the target but keep the layout and the click handling.
 */
package com.valdetia.limpiadordememoria;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class Principal extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout cl = new LinearLayout(this);
        cl.setOrientation(LinearLayout.VERTICAL);
        cl.setBackgroundColor(Color.WHITE);
        setContentView(cl);

        addButton(cl, 1, R.string.page_1);
        addButton(cl, 2, R.string.page_2);
    }

    /**
     * The flg value doubles as the view id, so onClick can read it back with getId. Ids 1 and 2
     * are the only ones used.
     */
    private void addButton(LinearLayout cl, int flg, int text) {
        Button button = new Button(this);
        button.setId(flg);
        button.setText(text);
        button.setOnClickListener(this);
        cl.addView(button);
    }

    /**
     * Hook for subclasses. The default target is MActivity.
     */
    protected Class<?> webScreen() {
        return MActivity.class;
    }

    @Override
    public void onClick(View v) {
        Intent openActivity = new Intent(this, webScreen());
        // For example, a tap on the second button puts flg=2, which the web screen uses to pick
        // its page.
        openActivity.putExtra("flg", v.getId());
        startActivity(openActivity);
    }
}
