/*
 * Stand-in for the ad SDK's dialog (obfuscated): a real dialog with a message and up to three
 * buttons. a() clears it, a(text) sets the message, a/b/c(label, listener) set the first, second
 * and third button, b() dismisses it; c() and d() pause and resume its ad, which it doesn't have.
 */
package com.google.a;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class f extends Dialog {
    private final TextView message;
    private final Button[] buttons = new Button[3];

    public f(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(context);
        layout.addView(message);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new Button(context);
            buttons[i].setVisibility(View.GONE);
            row.addView(buttons[i]);
        }
        layout.addView(row);
        setContentView(layout);
    }

    public void a() {
        message.setText("");
        for (Button button : buttons)
            button.setVisibility(View.GONE);
    }

    public void a(String text) {
        message.setText(text);
    }

    public void a(String label, DialogInterface.OnClickListener listener) {
        button(0, label, listener);
    }

    public void b(String label, DialogInterface.OnClickListener listener) {
        button(1, label, listener);
    }

    public void c(String label, DialogInterface.OnClickListener listener) {
        button(2, label, listener);
    }

    public void b() {
        dismiss();
    }

    public void c() {
    }

    public void d() {
    }

    private void button(final int index, String label, final DialogInterface.OnClickListener listener) {
        buttons[index].setText(label);
        buttons[index].setVisibility(View.VISIBLE);
        buttons[index].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                listener.onClick(f.this, index);
            }
        });
    }
}
