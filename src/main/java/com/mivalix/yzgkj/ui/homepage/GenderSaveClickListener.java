/*
 * Saves the three-way choice made in the fragment's dialog. It sends fragment.retryCount, which
 * TabRadioListener sets to 1, 2 or 0, to the server along with the session's phone number and
 * password. Only if that call throws no NetException does it change the avatar, store the value in
 * UserSession and close the dialog.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;
import android.widget.Toast;

import api.NetException;
import api.UserInfoApi;
import app.session.UserSession;

import com.mivalix.yzgkj.R;

class GenderSaveClickListener implements android.view.View.OnClickListener {
    final PersonalSettingFragment fragment;

    GenderSaveClickListener(PersonalSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        try {
            UserInfoApi.modifyUserNameAndSex(fragment.context, UserSession.getPhoneNum(fragment.context), UserSession.getPwd(fragment.context), "", String.valueOf(fragment.retryCount), null);
        } catch (NetException e) {
            e.printStackTrace();
            // On a network failure it shows a fixed short toast and returns, so nothing is stored
            // and the dialog stays open for another try.
            Toast.makeText(fragment.getActivity(), "\u5F53\u524D\u65E0\u7F51\u7EDC\u8FDE\u63A5,\u8BF7\u68C0\u67E5\u7F51\u7EDC", Toast.LENGTH_SHORT).show();
            return;
        }
        // 1 picks the man portrait, 2 the woman portrait and 0 the unknown one, each with the same
        // border colour. Any other value leaves the avatar as it is but is still saved below.
        switch (fragment.retryCount) {
        default:
            break;
        case 1:
            fragment.avatar.setImageResource(R.drawable.me_head_portrait_man_large);
            fragment.avatar.setBorderColor(fragment.getResources().getColor(R.color.avatar_border_color));
            break;
        case 2:
            fragment.avatar.setImageResource(R.drawable.me_head_portrait_woman_large);
            fragment.avatar.setBorderColor(fragment.getResources().getColor(R.color.avatar_border_color));
            break;
        case 0:
            fragment.avatar.setImageResource(R.drawable.me_head_portrait_unknow_large);
            fragment.avatar.setBorderColor(fragment.getResources().getColor(R.color.avatar_border_color));
            break;
        }
        UserSession.saveAccountGender(fragment.context, fragment.retryCount);
        fragment.dialog.dismiss();
    }
}
