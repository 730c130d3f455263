// Stand-in for the FileNet Content Engine Java API (not served by any registry): only what CEHelper calls, kept in memory.
package com.filenet.api.util;

import com.filenet.api.core.Connection;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.security.auth.Subject;

/** Sign-in is not checked: any user name and password give a subject. */
public class UserContext {
    private static final ThreadLocal<UserContext> CURRENT = ThreadLocal.withInitial(UserContext::new);
    private final Deque<Subject> subjects = new ArrayDeque<>();

    public static Subject createSubject(Connection connection, String user, String password, String stanza) {
        return new Subject();
    }

    public static UserContext get() {
        return CURRENT.get();
    }

    public void pushSubject(Subject subject) {
        subjects.push(subject);
    }
}
