/*
 * Lists the payload kinds, each pairing a type name, a key name and the PayloadExtraDataBase
 * subclass its data is mapped to. A static map, built once from values(), resolves a type name
 * back to its constant; an unknown or null name gives null.
 */
package com.music.player.feature.fcm.model;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public enum PayloadDataType {

    NOTIFICATION("notification", "notification_data", NotificationData.class),

    LOCAL_NOTIFICATION("local_notification", "local_notification_data", LocalNotificationData.class),

    NEW_COMMENT("new_comment", "new_comment_data", NewCommentData.class),

    INTENT("intent", "intent_data", IntentData.class);

    private static final Map<String, PayloadDataType> sMap = new HashMap<>();

    static {
        for (PayloadDataType type : values()) {
            sMap.put(type.geTypeName(), type);
        }
    }

    private final String keyName;
    private final String typeName;
    private final Class<? extends PayloadExtraDataBase> clazz;

    /**
     * Arguments come in as typeName then keyName, the reverse of the field order; NOTIFICATION has
     * typeName "notification" and keyName "notification_data".
     */
    PayloadDataType(String typeName, String keyName, Class<? extends PayloadExtraDataBase> clazz) {
        this.typeName = typeName;
        this.keyName = keyName;
        this.clazz = clazz;
    }

    @Nullable
    public static PayloadDataType fromTypeName(String eventType) {
        return sMap.get(eventType);
    }

    public String geTypeName() {
        return typeName;
    }

    public Class<? extends PayloadExtraDataBase> getClazz() {
        return clazz;
    }

    public String getKeyName() {
        return keyName;
    }
}
