/*
 * Dialog that shows the dialog_prompt_login layout and gives each of its three controls its own
 * listener. Each listener receives the dialog itself, so it can read the dialog's context and
 * dismiss it.
 */
package com.mivalix.yzgkj.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.mivalix.yzgkj.R;

/** 
* 显示登录提示的对话框
*/
public class LoginPromptDialog extends Dialog {

	/**
	 * Package-private so the listeners can use it; LoginClickListener starts an activity from it
	 * and casts it to Activity.
	 */
	Context context;
	 
	public LoginPromptDialog(Context context) {
		super(context);
		this.context = context;
	}

	public LoginPromptDialog(Context context,int theme) { 
		super(context,theme);
		this.context = context;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) { 
    	super.onCreate(savedInstanceState);
    	
        LayoutInflater inflater = LayoutInflater.from(context);  
    	View view = inflater.inflate(R.layout.dialog_prompt_login, null);

    	view.findViewById(R.id.bt_login).setOnClickListener(new LoginClickListener(LoginPromptDialog.this));
    	
    	view.findViewById(R.id.bt_regist).setOnClickListener(new LoginPromptLoginListener(LoginPromptDialog.this));
    	
    	view.findViewById(R.id.iv_close_dialog).setOnClickListener(new LoginPromptDismissListener(LoginPromptDialog.this));
    	
    	setContentView(view); 
    } 
 
}
