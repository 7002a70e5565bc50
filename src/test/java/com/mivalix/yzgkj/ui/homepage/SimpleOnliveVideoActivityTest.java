/*
 * Opens SimpleOnliveVideoActivity the way the live tab does, with a course title and a room id,
 * after loading the chat resources, and checks its chat. For a logged-in user, a message assembled
 * from typed text, a quick-answer button and an emoticon is sent, cleared from the input and shown
 * last in the list under 我. With no user, the send button shows the login layout and the message
 * list keeps its size.
 */
package com.mivalix.yzgkj.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivalix.app.ui.message.MessageManager;
import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.ui.launchpage.ChatResourceInitializer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.session.UserSession;

/** The live room as the tab opens it: it joins the stand-in room and chats there. */
@RunWith(RobolectricTestRunner.class)
public class SimpleOnliveVideoActivityTest {
    private SimpleOnliveVideoActivity openRoom() {
        Context context = RuntimeEnvironment.getApplication();
        // The chat resources are loaded before the activity is built, as the launch page does.
        ChatResourceInitializer.initChatResource(context);
        Intent intent = new Intent(context, SimpleOnliveVideoActivity.class)
                .putExtra("directContent", "会计要素的要点").putExtra("onLiveId", "a1f3c5e7b9d2");
        SimpleOnliveVideoActivity room = Robolectric.buildActivity(SimpleOnliveVideoActivity.class, intent).setup().get();
        // Idling lets work the room posted while starting finish before the checks run.
        shadowOf(Looper.getMainLooper()).idle();
        return room;
    }

    @Test
    public void joinsAndShowsTheChatMessageSentFromItsInput() throws Exception {
        // insertUser places user 42, named 小明, straight into the session without any server login.
        UserSession.insertUser(RuntimeEnvironment.getApplication(), new JSONObject().put("userId", "42").put("alias", "小明"));
        SimpleOnliveVideoActivity room = openRoom();
        // The room's self member takes the session's alias.
        assertEquals("小明", room.self.getName());
        // The buffering image is hidden once the room has opened.
        assertEquals(View.GONE, room.findViewById(R.id.acrivity_on_live_image_buffer).getVisibility());
        assertEquals("会计要素的要点", ((TextView) room.findViewById(R.id.course_name_simple)).getText().toString());

        EditText input = room.findViewById(R.id.activity_simple_et_sendmessage);
        input.setText("选");
        // The message comes from three sources: the typed text, a quick-answer button and an
        // emoticon. The expected text below shows how they combine.
        room.findViewById(R.id.activity_simple_q_two).performClick();
        room.findViewById(R.id.activity_on_live_chat_img).performClick();
        GridView emoticons = room.findViewById(R.id.chat_grid_view);
        // The first emoticon cell, whose label 【鼓掌】 ends up in the sent text.
        emoticons.getAdapter().getView(0, null, emoticons).performClick();
        room.findViewById(R.id.activity_simple_btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Sending clears the input.
        assertEquals("", input.getText().toString());
        ListView chat = room.findViewById(R.id.lv_chat_msg);
        // The message just sent is the last row of the chat list.
        View row = chat.getAdapter().getView(chat.getAdapter().getCount() - 1, null, chat);
        // The user's own messages are labelled 我 instead of the user's name.
        assertEquals("我", ((TextView) row.findViewById(R.id.chatnametext)).getText().toString());
        assertEquals("【鼓掌】选2", ((TextView) row.findViewById(R.id.chatcontexttextview)).getText().toString());
    }

    @Test
    public void loggedOutTheSendButtonAsksForALogin() {
        SimpleOnliveVideoActivity room = openRoom();
        // The room still has a self member when no one is logged in.
        assertNotNull(room.self);
        // MessageManager is a shared instance, so the count is taken before the tap instead of
        // assuming an empty list.
        int messages = MessageManager.getIns().getMsgList().size();
        ((EditText) room.findViewById(R.id.activity_simple_et_sendmessage)).setText("你好");
        room.findViewById(R.id.activity_simple_btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // dialog_custom_layout becomes visible in place of a sent message.
        assertEquals(View.VISIBLE, room.findViewById(R.id.dialog_custom_layout).getVisibility());
        assertEquals(messages, MessageManager.getIns().getMsgList().size());
    }
}
