// Stands in for the Gensee live SDK (class ChatEditText): the chat input box; its rich text is plain text here.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ChatEditText extends EditText {
    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts the emoticon's key in at the cursor (the app passes 0 for the second argument). */
    public void insertAvatar(String key, int flag) {
        // flag is ignored; the key goes in as text, not as the SDK's emoticon.
        int start = Math.min(getSelectionStart(), getSelectionEnd());
        int end = Math.max(getSelectionStart(), getSelectionEnd());
        if (start < 0) start = end = getText().length();
        getText().replace(start, end, key);
    }

    public String getChatText() {
        return getText().toString();
    }

    public String getRichText() {
        return getText().toString();
    }
}
