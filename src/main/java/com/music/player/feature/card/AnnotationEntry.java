/*
 * Pairs an annotation key and index with the type of value stored there and a size. The nested
 * enum reads the matching typed field (string, int, long or double) out of an Annotation, so
 * callers need not branch on the type themselves.
 */
package com.music.player.feature.card;

import com.music.player.proto.Annotation;

public class AnnotationEntry {
    public String label;
    public int key;
    public int index;
    public AnnotationValueType valueType;
    public int size;

    public AnnotationEntry(int key, int index, AnnotationValueType valueType) {
        // Delegates to the full constructor with a size of 8, so every entry built without a size
        // gets that value.
        this(key, index, valueType, 8);
    }

    public AnnotationEntry(int key, int index, AnnotationValueType valueType, int size) {
        this.key = key;
        this.index = index;
        this.valueType = valueType;
        this.size = size;
    }

    public enum AnnotationValueType {
        STRING,
        INT,
        LONG,
        DOUBLE;

        /**
         * Returns the Annotation field that matches this type; the default branch is
         * unreachable while all four constants are handled.
         */
        public Object getAnnotationValue(Annotation annotation) {
            switch (this) {
                case STRING:
                    return annotation.stringValue;
                case INT:
                    return annotation.intValue;
                case LONG:
                    return annotation.longValue;
                case DOUBLE:
                    return annotation.doubleValue;
                default:
                    return null;
            }
        }
    }
}
