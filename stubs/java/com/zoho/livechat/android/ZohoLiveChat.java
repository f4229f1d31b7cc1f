package com.zoho.livechat.android;

import com.zoho.commons.ChatComponent;

import java.util.EnumMap;
import java.util.Map;

/** Stand-in for the live-chat service's SDK (not served): keeps the visibility the app sets. */
public final class ZohoLiveChat {
    private ZohoLiveChat() {
    }

    public static final class Chat {
        private static final Map<ChatComponent, Boolean> VISIBILITY = new EnumMap<>(ChatComponent.class);

        private Chat() {
        }

        public static void setVisibility(ChatComponent component, boolean visible) {
            VISIBILITY.put(component, visible);
        }
    }
}
