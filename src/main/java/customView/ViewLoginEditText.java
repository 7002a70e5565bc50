/*
 * Inflates three child views into itself and styles them from XML attributes once, in the
 * constructor. Attributes left out keep the layout's own values, except the right image, which is
 * invisible unless rightVisible is true. After that, the public methods give callers the text, the
 * images and text watchers without exposing the EditText.
 */
package customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobile.sunland.com.common.R;

/**
 * The login module's input field: an icon on the left, the text, and a mark on the right (shown
 * when the input is checked). Its look comes from the Login_EditText attributes.
 */
public class ViewLoginEditText extends RelativeLayout {
    private final ImageView leftImage;
    private final ImageView rightImage;
    private final EditText editText;

    public ViewLoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this RelativeLayout and
        // the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.view_module_login_edittext, this, true);
        leftImage = (ImageView) findViewById(R.id.view_module_login_edittext_iv_logo);
        rightImage = (ImageView) findViewById(R.id.view_module_login_edittext_iv_correct);
        editText = (EditText) findViewById(R.id.view_module_login_edittext_et);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Login_EditText);
        leftImage.setImageDrawable(a.getDrawable(R.styleable.Login_EditText_leftImage));
        rightImage.setImageDrawable(a.getDrawable(R.styleable.Login_EditText_rightImage));
        // INVISIBLE keeps the mark's space, so the text area's width stays the same when the mark
        // appears.
        rightImage.setVisibility(a.getBoolean(R.styleable.Login_EditText_rightVisible, false) ? VISIBLE : INVISIBLE);
        if (a.hasValue(R.styleable.Login_EditText_hintColor)) {
            editText.setHintTextColor(a.getColor(R.styleable.Login_EditText_hintColor, 0));
        }
        if (a.hasValue(R.styleable.Login_EditText__textSize)) {
            // getDimension already returns pixels, so the size is set in px and is not scaled a
            // second time.
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.Login_EditText__textSize, 0));
        }
        if (a.hasValue(R.styleable.Login_EditText__textColor)) {
            editText.setTextColor(a.getColor(R.styleable.Login_EditText__textColor, 0));
        }
        if (a.hasValue(R.styleable.Login_EditText__maxLength)) {
            // Replaces any filters the layout set; maxLength 11 lets in at most 11 characters.
            editText.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(a.getInt(R.styleable.Login_EditText__maxLength, 0))});
        }
        // numericInteger wins when both it and isPassword are true. With neither set, the layout's
        // input type stays.
        if (a.getBoolean(R.styleable.Login_EditText_numericInteger, false)) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (a.getBoolean(R.styleable.Login_EditText_isPassword, false)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Set every time, so a missing hint attribute clears any hint the layout had.
        editText.setHint(a.getString(R.styleable.Login_EditText__hint));
        // Comes after the last read; no attribute may be read after the recycle.
        a.recycle();
    }

    /**
     * Trimmed, so input made only of spaces reads as empty.
     */
    public String getText() {
        return editText.getText().toString().trim();
    }

    public void setLeftImage(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setRightImage(int resId) {
        rightImage.setImageResource(resId);
    }

    public void setRightImageVisible(int visibility) {
        rightImage.setVisibility(visibility);
    }

    /**
     * The id from the inflated layout, for callers that match on the inner field's id.
     */
    public int getEditTextId() {
        return editText.getId();
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }
}
