// Stand-in for the Tencent IM SDK (imsdk 5.x): the served SDK is native-only and cannot load on a JVM.
// IMCore is the in-process IM service behind the TIM, V2TIM and TUIKit stand-ins: users, groups, members,
// conversations per user and the messages of every conversation. Users and class groups come from /seed.json.
// deliver, forceOffline, expireUserSig and reset are the stand-in's own controls for tests and simulations.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Keeps all IM state in process memory behind a lazily created singleton: users and class groups
 * loaded from /seed.json, groups created on the first join of an all-digit id, one message log per
 * C2C pair, and a map of conversations per user. Session calls and sends change this state under
 * the instance lock and post their callbacks and listener events to the main looper. send and
 * deliver go through store, which stamps the message and updates each member's conversation, last
 * message and @ entries. dispatch then tells the core listeners, and the TIM message listeners
 * only when the logged-in user receives the message, stopping at the first that returns true.
 */
public final class IMCore {
    public static final String AT_ALL = "__kImSDK_MesssageAtALL__";

    public static final int STATUS_LOGINED = 1;
    public static final int STATUS_LOGINING = 2;
    public static final int STATUS_LOGOUT = 3;

    public static final int ROLE_MEMBER = 200;
    public static final int ROLE_ADMIN = 300;
    public static final int ROLE_OWNER = 400;

    public static final int AT_ME = 1;
    public static final int AT_ALL_TYPE = 2;
    public static final int AT_ALL_AT_ME = 3;

    public static final int ERR_USER_NOT_FOUND = 6011;
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_NO_PERMISSION = 10007;
    public static final int ERR_ALREADY_MEMBER = 10013;
    public static final int ERR_INVALID_GROUP = 10015;
    public static final int ERR_INVALID_SIG = 70003;
    public static final int ERR_UNKNOWN_USER = 70013;

    public interface Listener {
        default void onMessage(TIMMessage msg) {
        }

        default void onKickedOffline() {
        }

        default void onUserSigExpired() {
        }
    }

    public static final class User {
        public final String id;
        public final String name;
        public final String faceUrl;

        User(String id, String name, String faceUrl) {
            this.id = id;
            this.name = name;
            this.faceUrl = faceUrl;
        }
    }

    public static final class Member {
        public final String userId;
        public final int role;

        Member(String userId, int role) {
            this.userId = userId;
            this.role = role;
        }
    }

    public static final class Group {
        public final String id;
        public final String type;
        public volatile String name;
        final LinkedHashMap<String, Member> members = new LinkedHashMap<>();
        final List<TIMMessage> log = new ArrayList<>();

        Group(String id, String name, String type) {
            this.id = id;
            this.name = name;
            this.type = type;
        }
    }

    public static final class Conversation {
        public final TIMConversationType type;
        public final String peer;
        public boolean top;
        public TIMMessage lastMessage;
        /** Entries {seq, atType}. */
        public final List<long[]> atInfos = new ArrayList<>();
        boolean deleted;

        Conversation(TIMConversationType type, String peer) {
            this.type = type;
            this.peer = peer;
        }

        Conversation copy() {
            Conversation c = new Conversation(type, peer);
            c.top = top;
            c.lastMessage = lastMessage;
            c.atInfos.addAll(atInfos);
            return c;
        }
    }

    private static final class Seed {
        List<Person> teachers;
        List<Person> students;
        List<Clazz> clazzes;

        static final class Person {
            int id;
            String name;
            String headPortrait;
        }

        static final class Clazz {
            int id;
            String name;
            int ownerId;
            List<Integer> memberIds;
        }
    }

    private static IMCore instance;

    final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, List<TIMMessage>> c2cLogs = new HashMap<>();
    private final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    private String loginUser;
    private int loginStatus = STATUS_LOGOUT;
    private long serial;

    private IMCore() {
        loadSeed();
    }

    public static synchronized IMCore get() {
        if (instance == null) {
            instance = new IMCore();
        }
        return instance;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static String describe(int code) {
        switch (code) {
            case ERR_USER_NOT_FOUND:
                return "user not found";
            case ERR_NOT_LOGGED_IN:
                return "not logged in";
            case ERR_INVALID_PARAMETERS:
                return "invalid parameters";
            case ERR_NO_PERMISSION:
                return "no permission";
            case ERR_ALREADY_MEMBER:
                return "already a group member";
            case ERR_INVALID_GROUP:
                return "invalid group id";
            case ERR_INVALID_SIG:
                return "invalid userSig";
            case ERR_UNKNOWN_USER:
                return "unknown user id";
            default:
                return "error " + code;
        }
    }

    private void loadSeed() {
        InputStream in = IMCore.class.getResourceAsStream("/seed.json");
        if (in == null) {
            return;
        }
        Seed seed;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (List<Seed.Person> people : Arrays.asList(seed.teachers, seed.students)) {
            if (people != null) {
                for (Seed.Person p : people) {
                    String id = String.valueOf(p.id);
                    users.put(id, new User(id, p.name, p.headPortrait));
                }
            }
        }
        if (seed.clazzes != null) {
            for (Seed.Clazz c : seed.clazzes) {
                Group group = new Group("clazz-" + c.id, c.name, "Public");
                String owner = String.valueOf(c.ownerId);
                group.members.put(owner, new Member(owner, ROLE_OWNER));
                if (c.memberIds != null) {
                    for (int memberId : c.memberIds) {
                        String id = String.valueOf(memberId);
                        group.members.putIfAbsent(id, new Member(id, ROLE_MEMBER));
                    }
                }
                groups.put(group.id, group);
                for (String member : group.members.keySet()) {
                    conversation(member, TIMConversationType.Group, group.id);
                }
            }
        }
    }

    /** Drops every message, conversation change, joined or created group and login, then reloads /seed.json. */
    public synchronized void reset() {
        users.clear();
        groups.clear();
        c2cLogs.clear();
        conversations.clear();
        messageListeners.clear();
        loginUser = null;
        loginStatus = STATUS_LOGOUT;
        loadSeed();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    // ---- session

    public synchronized String loginUser() {
        return loginUser;
    }

    public synchronized int loginStatus() {
        return loginStatus;
    }

    public void login(String userId, String userSig, TIMCallBack callback) {
        synchronized (this) {
            loginStatus = STATUS_LOGINING;
        }
        post(() -> {
            int code = 0;
            synchronized (this) {
                if (userId == null || !users.containsKey(userId)) {
                    code = ERR_UNKNOWN_USER;
                } else if (userSig == null || userSig.isEmpty()) {
                    code = ERR_INVALID_SIG;
                }
                if (code == 0) {
                    loginUser = userId;
                }
                loginStatus = loginUser == null ? STATUS_LOGOUT : STATUS_LOGINED;
            }
            if (code == 0) {
                callback.onSuccess();
            } else {
                callback.onError(code, describe(code));
            }
        });
    }

    public void logout(TIMCallBack callback) {
        synchronized (this) {
            loginUser = null;
            loginStatus = STATUS_LOGOUT;
        }
        post(callback::onSuccess);
    }

    /** Kicks the logged-in session of userId off (as a login elsewhere would); listeners get onKickedOffline. */
    public void forceOffline(String userId) {
        endSession(userId, Listener::onKickedOffline);
    }

    /** Ends the logged-in session of userId as if its userSig expired; listeners get onUserSigExpired. */
    public void expireUserSig(String userId) {
        endSession(userId, Listener::onUserSigExpired);
    }

    private void endSession(String userId, Consumer<Listener> event) {
        synchronized (this) {
            if (userId == null || !userId.equals(loginUser)) {
                return;
            }
            loginUser = null;
            loginStatus = STATUS_LOGOUT;
        }
        post(() -> listeners.forEach(event));
    }

    // ---- users and groups

    public synchronized User user(String id) {
        return users.get(id);
    }

    public synchronized Group group(String id) {
        return groups.get(id);
    }

    public synchronized List<Member> members(String groupId) {
        Group group = groups.get(groupId);
        return group == null ? new ArrayList<>() : new ArrayList<>(group.members.values());
    }

    /** Nickname, else the id. */
    public synchronized String nameOf(String userId) {
        User user = users.get(userId);
        return user != null && user.name != null && !user.name.isEmpty() ? user.name : userId;
    }

    /** A group conversation's group name, else nameOf the peer. */
    public synchronized String title(TIMConversationType type, String peer) {
        Group group = type == TIMConversationType.Group ? groups.get(peer) : null;
        return group != null ? group.name : nameOf(peer);
    }

    /** The logged-in user applies to join: a live-room group (numeric id) that does not exist yet is created with the joiner as owner. */
    public synchronized int joinGroup(String groupId) {
        if (loginUser == null) {
            return ERR_NOT_LOGGED_IN;
        }
        Group group = groups.get(groupId);
        if (group == null) {
            // The real SDK fails to join a group that does not exist, but this stub creates a
            // ChatRoom group for any all-digit id, with the joiner as its owner.
            if (groupId == null || !groupId.matches("\\d+")) {
                return ERR_INVALID_GROUP;
            }
            group = new Group(groupId, groupId, "ChatRoom");
            group.members.put(loginUser, new Member(loginUser, ROLE_OWNER));
            groups.put(groupId, group);
        } else if (group.members.containsKey(loginUser)) {
            return ERR_ALREADY_MEMBER;
        } else {
            group.members.put(loginUser, new Member(loginUser, ROLE_MEMBER));
        }
        conversation(loginUser, TIMConversationType.Group, groupId);
        return 0;
    }

    public synchronized int renameGroup(String groupId, String name) {
        int code = checkAdmin(groupId);
        if (code == 0) {
            groups.get(groupId).name = name;
        }
        return code;
    }

    /** The logged-in owner/admin removes members ranked below them. */
    public synchronized int kick(String groupId, List<String> userIds) {
        int code = checkAdmin(groupId);
        if (code != 0) {
            return code;
        }
        Group group = groups.get(groupId);
        int rank = group.members.get(loginUser).role;
        for (String id : userIds) {
            Member member = group.members.get(id);
            if (member != null && member.role < rank) {
                group.members.remove(id);
            }
        }
        return 0;
    }

    /** 0 if the logged-in user is owner or admin of groupId, else the error code. */
    private int checkAdmin(String groupId) {
        if (loginUser == null) {
            return ERR_NOT_LOGGED_IN;
        }
        Group group = groups.get(groupId);
        if (group == null) {
            return ERR_INVALID_GROUP;
        }
        Member self = group.members.get(loginUser);
        return self == null || self.role < ROLE_ADMIN ? ERR_NO_PERMISSION : 0;
    }

    // ---- messages

    /** Stores msg as sent by from to the group or C2C peer and tells the listeners on the main thread. Returns 0 or an error code. */
    public int send(String from, TIMConversationType type, String peer, TIMMessage msg, List<String> atUserIds) {
        synchronized (this) {
            if (from == null) {
                return ERR_NOT_LOGGED_IN;
            }
            if (type == TIMConversationType.Group) {
                Group group = groups.get(peer);
                if (group == null) {
                    return ERR_INVALID_GROUP;
                }
                if (!group.members.containsKey(from)) {
                    return ERR_NO_PERMISSION;
                }
            } else if (type == TIMConversationType.C2C) {
                if (!users.containsKey(peer)) {
                    return ERR_USER_NOT_FOUND;
                }
            } else {
                return ERR_INVALID_PARAMETERS;
            }
            store(from, type, peer, msg, atUserIds);
        }
        post(() -> dispatch(msg));
        return 0;
    }

    /**
     * Injects a message from another member: it is stored and handed to the listeners of the logged-in user on the
     * main thread. A sender not yet in the group joins it as a member first. Throws for an unknown user or group.
     */
    public void deliver(String fromUserId, TIMConversationType type, String peer, TIMMessage msg) {
        deliver(fromUserId, type, peer, msg, null);
    }

    /** As deliver, with the @ targets of the message (user ids, or AT_ALL). */
    public void deliver(String fromUserId, TIMConversationType type, String peer, TIMMessage msg, List<String> atUserIds) {
        synchronized (this) {
            if (!users.containsKey(fromUserId)) {
                throw new IllegalArgumentException("unknown user " + fromUserId);
            }
            if (type == TIMConversationType.Group) {
                Group group = groups.get(peer);
                if (group == null) {
                    throw new IllegalArgumentException("unknown group " + peer);
                }
                group.members.putIfAbsent(fromUserId, new Member(fromUserId, ROLE_MEMBER));
            }
        }
        int code = send(fromUserId, type, peer, msg, atUserIds);
        if (code != 0) {
            throw new IllegalArgumentException(describe(code));
        }
    }

    private void store(String from, TIMConversationType type, String peer, TIMMessage msg, List<String> atUserIds) {
        List<TIMMessage> log = type == TIMConversationType.Group
                ? groups.get(peer).log
                : c2cLogs.computeIfAbsent(pairKey(from, peer), k -> new ArrayList<>());
        msg.sender = from;
        msg.type = type;
        msg.target = peer;
        msg.serial = ++serial;
        msg.seq = log.size() + 1;
        log.add(msg);
        if (type == TIMConversationType.Group) {
            boolean all = atUserIds != null && atUserIds.contains(AT_ALL);
            for (String member : groups.get(peer).members.keySet()) {
                Conversation c = conversation(member, type, peer);
                c.lastMessage = msg;
                boolean me = atUserIds != null && atUserIds.contains(member);
                if (!member.equals(from) && (me || all)) {
                    c.atInfos.add(new long[]{msg.seq, me && all ? AT_ALL_AT_ME : me ? AT_ME : AT_ALL_TYPE});
                }
            }
        } else {
            conversation(from, type, peer).lastMessage = msg;
            conversation(peer, type, from).lastMessage = msg;
        }
    }

    private void dispatch(TIMMessage msg) {
        for (Listener l : listeners) {
            l.onMessage(msg);
        }
        if (!receives(msg)) {
            return;
        }
        List<TIMMessage> list = Collections.singletonList(msg);
        for (TIMMessageListener l : messageListeners) {
            if (l.onNewMessages(list)) {
                break;
            }
        }
    }

    private synchronized boolean receives(TIMMessage msg) {
        if (loginUser == null || loginUser.equals(msg.sender)) {
            return false;
        }
        if (msg.type == TIMConversationType.Group) {
            return groups.get(msg.target).members.containsKey(loginUser);
        }
        return loginUser.equals(msg.target);
    }

    /** The messages of a conversation of the logged-in user, oldest first (seq = index + 1). */
    public synchronized List<TIMMessage> messages(TIMConversationType type, String peer) {
        if (loginUser == null) {
            return new ArrayList<>();
        }
        if (type == TIMConversationType.Group) {
            Group group = groups.get(peer);
            return group == null || !group.members.containsKey(loginUser) ? new ArrayList<>() : new ArrayList<>(group.log);
        }
        List<TIMMessage> log = c2cLogs.get(pairKey(loginUser, peer));
        return log == null ? new ArrayList<>() : new ArrayList<>(log);
    }

    // ---- conversations of the logged-in user

    /** Pinned first, then the most recent message first. */
    public synchronized List<Conversation> conversations() {
        List<Conversation> result = new ArrayList<>();
        Map<String, Conversation> mine = loginUser == null ? null : conversations.get(loginUser);
        if (mine != null) {
            for (Conversation c : mine.values()) {
                if (!c.deleted) {
                    result.add(c.copy());
                }
            }
        }
        Collections.sort(result, (a, b) -> {
            if (a.top != b.top) {
                return a.top ? -1 : 1;
            }
            return Long.compare(serialOf(b), serialOf(a));
        });
        return result;
    }

    private static long serialOf(Conversation c) {
        return c.lastMessage == null ? 0 : c.lastMessage.serial;
    }

    public synchronized Conversation conversation(TIMConversationType type, String peer) {
        Conversation c = existing(type, peer);
        return c == null ? null : c.copy();
    }

    public synchronized void deleteConversation(TIMConversationType type, String peer) {
        Conversation c = existing(type, peer);
        if (c != null) {
            c.deleted = true;
            c.top = false;
            c.atInfos.clear();
        }
    }

    public synchronized void setTop(TIMConversationType type, String peer, boolean top) {
        Conversation c = existing(type, peer);
        if (c != null) {
            c.top = top;
        }
    }

    /** Clears the @ entries of a conversation once it has been read. */
    public synchronized void markRead(TIMConversationType type, String peer) {
        Conversation c = existing(type, peer);
        if (c != null) {
            c.atInfos.clear();
        }
    }

    private Conversation existing(TIMConversationType type, String peer) {
        Map<String, Conversation> mine = loginUser == null ? null : conversations.get(loginUser);
        Conversation c = mine == null ? null : mine.get(key(type, peer));
        return c == null || c.deleted ? null : c;
    }

    private Conversation conversation(String user, TIMConversationType type, String peer) {
        Map<String, Conversation> mine = conversations.computeIfAbsent(user, k -> new LinkedHashMap<>());
        Conversation c = mine.computeIfAbsent(key(type, peer), k -> new Conversation(type, peer));
        c.deleted = false;
        return c;
    }

    private static String key(TIMConversationType type, String peer) {
        return (type == TIMConversationType.Group ? "group_" : "c2c_") + peer;
    }

    private static String pairKey(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }
}
