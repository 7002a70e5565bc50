/*
 * Builds an alert's layout entirely in code: a white vertical column holding a title, a message, a
 * container for extra views and a horizontal button row. The setters only fill those four parts,
 * so they can be called in any order before or after show.
 */
package com.mivalix.yzgkj.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An alert with a title, a message, an optional view and a row of buttons. A button's listener
 * decides itself whether the dialog closes.
 */
public class CustomAlertDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final LinearLayout contentLayout;
    private final LinearLayout buttonLayout;

    public CustomAlertDialog(Context context) {
        super(context);
        // Dropping the system title has to come before setContentView, which the framework
        // requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sixteen density-independent pixels in real pixels, e.g. 32 px at density 2, used as
        // outer padding and halved above and below the message.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setPadding(0, pad / 2, 0, pad / 2);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        buttonLayout = new LinearLayout(context);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(contentLayout);
        root.addView(buttonLayout);
        setContentView(root);
    }

    public void setCustomTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setView(View view) {
        // Views are appended, so repeated calls stack them rather than replace the previous one.
        contentLayout.addView(view);
    }

    /** A button at the end of the row. */
    public void addButton(String text, View.OnClickListener listener) {
        // Nothing here closes the dialog, so the listener must call dismiss itself when it should
        // close.
        buttonLayout.addView(button(text, listener));
    }

    /** A button at the start of the row. */
    public void addNegativeButton(String text, View.OnClickListener listener) {
        buttonLayout.addView(button(text, listener), 0);
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        // Zero width with weight 1 shares the row equally, so three buttons each get a third of
        // its width.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }
}
