// Stand-in for Alibaba OpenIM's IM core (an outside IM service that can't be had here): one account's conversations, contacts and tribes, kept in memory. The IM server can't be had, so whoever plays it (a test) hands them in through receiveConversation / receiveContact / receiveTribe; the stand-in's lists follow at once.
package com.alibaba.mobileim;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.contact.YWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.tribe.YWTribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YWIMCore {
    private final List<YWConversation> conversations = new ArrayList<>();
    private final List<YWContact> contacts = new ArrayList<>();
    private final List<YWTribe> tribes = new ArrayList<>();
    private final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();

    /** A conversation arrives or is updated (same id); the list keeps the latest first. */
    public void receiveConversation(YWConversation conversation) {
        synchronized (this) {
            Iterator<YWConversation> it = conversations.iterator();
            while (it.hasNext()) {
                if (it.next().getConversationId().equals(conversation.getConversationId())) {
                    it.remove();
                }
            }
            conversations.add(0, conversation);
            Collections.sort(conversations, new Comparator<YWConversation>() {
                @Override
                public int compare(YWConversation a, YWConversation b) {
                    return Long.compare(b.getLatestTime(), a.getLatestTime());
                }
            });
        }
        notifyChanged();
    }

    public void receiveContact(YWContact contact) {
        synchronized (this) {
            contacts.add(contact);
        }
        notifyChanged();
    }

    public void receiveTribe(YWTribe tribe) {
        synchronized (this) {
            tribes.add(tribe);
        }
        notifyChanged();
    }

    public synchronized List<YWConversation> getConversationList() {
        return new ArrayList<>(conversations);
    }

    public synchronized YWConversation getConversation(String conversationId) {
        for (YWConversation c : conversations) {
            if (c.getConversationId().equals(conversationId)) {
                return c;
            }
        }
        return null;
    }

    public synchronized List<YWContact> getContacts() {
        return new ArrayList<>(contacts);
    }

    public synchronized List<YWTribe> getTribes() {
        return new ArrayList<>(tribes);
    }

    /** The stand-in's lists register here to refresh; called on the main thread. */
    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    private void notifyChanged() {
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                for (Runnable r : changeListeners) {
                    r.run();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notify.run();
        } else {
            new Handler(Looper.getMainLooper()).post(notify);
        }
    }
}
