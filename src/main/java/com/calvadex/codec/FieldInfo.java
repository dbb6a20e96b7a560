/*
 * Holds the fixed description of one message field: number, name, type, label, packed flag and the
 * reflected Field objects. Depending on the type, it also keeps the enum or message class. The
 * enum and message adapter fields are not set by either constructor and start as null.
 */
package com.calvadex.codec;

import com.umeng.message.proguard.o;

import java.lang.reflect.Field;

public final class FieldInfo {
    final int number;
    final String name;
    final FieldType type;
    final Label label;
    final boolean packed;
    final Class<? extends ProtoEnum> enumType;
    final Class<? extends Message2> messageType;
    final Field field;
    final Field mapField;
    /**
     * Mutable and null after construction, unlike the final fields above.
     */
    o<? extends ProtoEnum> enumAdapter;
    MessageAdapter<? extends Message2> messageAdapter;

    private FieldInfo(int number, String name, FieldType type, Label label, boolean packed, Class<?> c, Field field, Field mapField) {
        this.number = number;
        this.name = name;
        this.type = type;
        this.label = label;
        this.packed = packed;

        // At most one of these is set, depending on the field type.
        if (type == FieldType.ENUM) {
            this.enumType = (Class<? extends ProtoEnum>) c;
            this.messageType = null;
        } else if (type == FieldType.MESSAGE) {
            this.enumType = null;
            this.messageType = (Class<? extends Message2>) c;
        } else {
            this.enumType = null;
            this.messageType = null;
        }

        this.field = field;
        this.mapField = mapField;
    }

    /**
     * The byte argument is not used; this constructor only forwards to the private one.
     */
    FieldInfo(int number, String name, FieldType type, Label label, boolean packed, Class c, Field field, Field mapField, byte ignored) {
        this(number, name, type, label, packed, c, field, mapField);
    }
}
