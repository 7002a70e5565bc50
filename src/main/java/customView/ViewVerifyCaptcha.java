/*
 * A captcha entry view with four single-digit fields inflated from a layout. One TextWatcher
 * covers all four fields. When a field receives exactly one character, it moves focus to the next
 * field and tells the listener whether all four fields now hold one digit each. getUserCaptcha
 * validates the fields again and joins the digits. The listener must be set before the user types,
 * because onDigitEntered calls it without a null check.
 */
package customView;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.regex.Pattern;

import mobile.sunland.com.common.R;

public class ViewVerifyCaptcha extends RelativeLayout implements TextWatcher {
    private String prefix = "duoduo";

    public ViewVerifyCaptcha(Context context) {
        this(context, null);
    }

    public ViewVerifyCaptcha(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewVerifyCaptcha(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // context is stored before initViews, because initInflater reads it.
        this.context = context ;
        initViews();
        addView(captchaView);
    }

    private String code1 ;
    private String code2 ;
    private String code3 ;
    private String code4 ;
    private View captchaView ;
    private EditText digitField1 ;
    private EditText digitField2 ;
    private EditText digitField3 ;
    private EditText digitField4 ;
    public void setVerifyCaptchaImpl (CaptchaListener listener) {
        this.listener = listener ;
    }
    private CaptchaListener listener ;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    private void initViews () {
        initInflater();
        // The layout is inflated with a null root, so its root layout params are not applied, and
        // the constructor attaches it with addView.
        captchaView = inflater.inflate(R.layout.view_captcha,null);
        digitField1 = (EditText) captchaView.findViewById(R.id.view_captcha_et_1) ;
        digitField2 = (EditText) captchaView.findViewById(R.id.view_captcha_et_2) ;
        digitField3 = (EditText) captchaView.findViewById(R.id.view_captcha_et_3) ;
        digitField4 = (EditText) captchaView.findViewById(R.id.view_captcha_et_4) ;
        attachWatchers();
    }
    private LayoutInflater inflater;
    private Context context ;
    private void initInflater () {
        if(inflater == null){
            inflater = LayoutInflater.from(context);
        }
    }
    private void attachWatchers () {
        digitField1.addTextChangedListener(this);
        digitField2.addTextChangedListener(this);
        digitField3.addTextChangedListener(this);
        digitField4.addTextChangedListener(this);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The changed field is found by comparing Editable identity, and each field names its
        // successor; the last field passes null so focus stays put.
        if (s == digitField1.getEditableText()) {
            //digit 1
            onDigitEntered(s, digitField2);
        } else if (s == digitField2.getEditableText()) {
            //digit 2
            onDigitEntered(s, digitField3);
        } else if (s == digitField3.getEditableText()) {
            //digit 3
            onDigitEntered(s, digitField4);
        } else if (s == digitField4.getEditableText()) {
            //digit 4
            onDigitEntered(s, null);
        }
    }
    /**
     * Stores the trimmed text of each field in code1 to code4, which getUserCaptcha then joins.
     */
    public boolean checkCaptcha () {
        code1 = digitField1.getText().toString().trim();
        code2 = digitField2.getText().toString().trim();
        code3 = digitField3.getText().toString().trim();
        code4 = digitField4.getText().toString().trim();
        // stops at the first invalid digit so that field keeps the focus
        return checkDigit(code1,digitField1) && checkDigit(code2,digitField2)
                && checkDigit(code3,digitField3) && checkDigit(code4,digitField4) ;
    }
    Pattern pattern ;
    private boolean checkDigit (String digit,EditText editText) {
        boolean isSuccess = false ;
        if (pattern == null) {
            // Compiled once on first use. With matches(), exactly one digit passes: "7" matches,
            // while "" or "77" does not.
            pattern = Pattern.compile("\\d{1}");
        }
        if(pattern.matcher(digit).matches()){
            isSuccess = true ;
        } else {
            // Focus moves to the first failing field, so a later valid field is never checked or
            // focused.
            editText.requestFocus();
        }
        return isSuccess ;
    }
    /**
     * Fields holding 1, 2, 3 and 4 return "1234". Any empty or non-digit field throws
     * CaptchaException instead.
     */
    public String getUserCaptcha () throws CaptchaException {
        if (!checkCaptcha()) {
            throw new CaptchaException();
        }
        return code1 + code2 + code3 + code4;
    }
    public interface CaptchaListener {
        void updateButtonState (boolean isEnable) ;
    }
    public class CaptchaException extends Exception {
    }
    private void onDigitEntered (Editable s,EditText et) {
        // Only a length of exactly 1 acts. Clearing a field to empty neither moves focus nor
        // notifies the listener.
        if(s.length() == 1){
            if(et != null){
                et.requestFocus();
                et.setSelection(et.getText().toString().length());
            }
            // checkCaptcha also refocuses the first invalid field. For example, typing into field
            // 3 while field 1 is empty moves focus back to field 1, overriding the move just made.
            listener.updateButtonState(checkCaptcha());
        }
    }
    /**
     * Shows the fault background on the whole captcha view; setCaptchaNormal restores the normal
     * background.
     */
    public void setCaptchaFault () {
        captchaView.setBackgroundResource(R.drawable.view_captcha_fault_bcg);
    }
    public void setCaptchaNormal () {
        captchaView.setBackgroundResource(R.drawable.view_captcha_bcg);
    }
}
