// Stand-in for the com.facebook sign-in SDK (3.x): SessionState.
package com.facebook;

/**
 * The states a stand-in session goes through.
 */
public enum SessionState {
    /**
     * Only three of the real SDK's states.
     */
    CREATED,
    OPENED,
    CLOSED_LOGIN_FAILED;

    public boolean isOpened() {
        return this == OPENED;
    }

    public boolean isClosed() {
        return this == CLOSED_LOGIN_FAILED;
    }
}
