// Stand-in for the AIHelp (Elva) support chat: the chat is not shown; what it is given goes to the log.
package com.ljoy.chatbot.sdk;

import android.util.Log;

import java.util.Map;

public class ELvaChatServiceSdk {
    public static void showElva(String userName, String userId, String serverId, String showConversationFlag,
                                Map<String, Object> config) {
        Log.d("Elva", "showElva " + userName + " " + userId + " " + serverId + " " + showConversationFlag + " " + config);
    }
}
