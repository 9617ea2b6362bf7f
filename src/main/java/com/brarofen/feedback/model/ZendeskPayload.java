/*
 * Models the JSON body of a ticket-creation request as nested plain objects: the payload holds a
 * Ticket with a Requester, a Comment, tags and a list of CustomField entries. buildPayload
 * assembles the tree, and CustomFieldsBuilder produces the custom-field list it takes. Under Gson,
 * field names become JSON keys, except customFields, which is renamed to custom_fields. Every
 * class in the payload tree is Serializable, so the whole tree can pass through Java
 * serialization.
 */
package com.brarofen.feedback.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZendeskPayload implements Serializable {
    public Ticket ticket;

    /**
     * Arrays and the list are stored as given, not copied, so later changes by the caller show up
     * in the payload. Null arguments stay null in the ticket.
     */
    public static ZendeskPayload buildPayload(String requesterName,
                                              String requesterEmail,
                                              String subject,
                                              String feedBack,
                                              String[] tags,
                                              String[] uploadTokens,
                                              List<ZendeskPayload.CustomField> customFields) {
        ZendeskPayload payload = new ZendeskPayload();
        ZendeskPayload.Ticket ticket = new ZendeskPayload.Ticket();
        // Requester may replace an empty name with the email.
        ZendeskPayload.Requester requester = new ZendeskPayload.Requester(requesterName, requesterEmail);

        ticket.requester = requester;
        ticket.tags = tags;
        ticket.subject = subject;
        ticket.comment = new ZendeskPayload.Comment(feedBack, uploadTokens);
        ticket.customFields = customFields;
        payload.ticket = ticket;
        return payload;
    }

    public static class CustomFieldsBuilder {
        /**
         * Kept in insertion order. The same id may be added twice, and both entries stay.
         */
        private final List<CustomField> fields = new ArrayList<>();

        public CustomFieldsBuilder addCustomField(long id, String value) {
            fields.add(new CustomField(id, value));
            return this;
        }

        /**
         * Each fixed-id method appends a CustomField with its hard-coded id and the given value,
         * exactly as addCustomField(id, value) would.
         */
        public CustomFieldsBuilder addCustomField360055838733(String value) {
            fields.add(new CustomField(360055838733L, value));
            return this;
        }

        public CustomFieldsBuilder addCustomField360055838853(String value) {
            fields.add(new CustomField(360055838853L, value));
            return this;
        }

        public List<CustomField> build() {
            // Returns the builder's own list, so fields added after build also appear in a list
            // already handed to buildPayload.
            return fields;
        }

        public CustomFieldsBuilder addCustomField360054838014(String value) {
            fields.add(new CustomField(360054838014L, value));
            return this;
        }

        public CustomFieldsBuilder addCustomField360054835814(String value) {
            fields.add(new CustomField(360054835814L, value));
            return this;
        }

        public CustomFieldsBuilder addCustomField360055838773(String value) {
            fields.add(new CustomField(360055838773L, value));
            return this;
        }

        public CustomFieldsBuilder addCustomField360054835954(String value) {
            fields.add(new CustomField(360054835954L, value));
            return this;
        }

        public CustomFieldsBuilder addCustomField360055839713(String value) {
            fields.add(new CustomField(360055839713L, value));
            return this;
        }

        public CustomFieldsBuilder addCustomField360054835894(String value) {
            fields.add(new CustomField(360054835894L, value));
            return this;
        }

        public CustomFieldsBuilder addCustomField360055838833(String value) {
            fields.add(new CustomField(360055838833L, value));
            return this;
        }

        public CustomFieldsBuilder addCustomField360055838813(String value) {
            fields.add(new CustomField(360055838813L, value));
            return this;
        }

        public CustomFieldsBuilder addCustomField360055838753(String value) {
            fields.add(new CustomField(360055838753L, value));
            return this;
        }
    }

    public static class Ticket implements Serializable {
        public Requester requester;
        public String subject;
        public Comment comment;
        public String[] tags;
        @SerializedName("custom_fields")
        public List<CustomField> customFields;
    }

    public static class CustomField implements Serializable {
        public CustomField(long id, String value) {
            this.id = id;
            this.value = value;
        }

        public long id;
        public String value;
    }

    public static class Requester implements Serializable {
        public Requester(String name, String email) {
            // TextUtils.isEmpty is true for null or a zero-length name. For example, a null name
            // with email E gives name E, while a name of only spaces is kept as it is.
            this.name = TextUtils.isEmpty(name) ? email : name;
            this.email = email;
        }

        public String name;
        public String email;
    }

    public static class Comment implements Serializable {
        /**
         * uploads holds the upload token strings that buildPayload passes through.
         */
        public Comment(String body, String[] uploads) {
            this.body = body;
            this.uploads = uploads;
        }

        public String body;
        public String[] uploads;
    }
}
