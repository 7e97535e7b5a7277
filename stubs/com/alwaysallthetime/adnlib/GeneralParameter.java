// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib;

/**
 * The general query options; an include option sends "1", an exclude option "0".
 */
public enum GeneralParameter implements IQueryParameter {

    INCLUDE_CHANNEL_ANNOTATIONS("include_channel_annotations", true),
    INCLUDE_MESSAGE_ANNOTATIONS("include_message_annotations", true),
    INCLUDE_MACHINE("include_machine", true),
    INCLUDE_RECENT_MESSAGE("include_recent_message", true),
    INCLUDE_MARKER("include_marker", true),
    EXCLUDE_DELETED("include_deleted", false);

    private final String key;
    private final String value;

    GeneralParameter(String key, boolean value) {
        this.key = key;
        this.value = value ? "1" : "0";
    }

    @Override
    public String getName() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }
}
