package com.calvadex.codec;

import com.umeng.message.proguard.ai;
import com.umeng.message.proguard.o;
import com.umeng.message.proguard.v;
import com.umeng.message.proguard.w;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Caches one adapter per message class and per enum class. The get-or-create methods are
 * synchronized, so concurrent callers share a single instance per class.
 */
public final class MessageRegistry {

    /**
     * Adapters created so far, one per message class.
     */
    private final Map<Class<? extends Message2>, MessageAdapter<? extends Message2>> messageAdapters = new LinkedHashMap<Class<? extends Message2>, MessageAdapter<? extends Message2>>();

    private final Map<Class<? extends Extendable>, Object> extensionAdapters = new LinkedHashMap<Class<? extends Extendable>, Object>();

    private final Map<Class<? extends ProtoEnum>, o<? extends ProtoEnum>> enumAdapters = new LinkedHashMap<Class<? extends ProtoEnum>, o<? extends ProtoEnum>>();

    /**
     * A registry of the extensions to use.
     */
    final v extensionRegistry = new v();

    /**
     * @param   extensionClasses
     *          Classes whose declared fields of type Extension are
     *          registered in the extension registry.
     */
    private MessageRegistry(List<Class<?>> extensionClasses) {
        // Classes are scanned in argument order; an empty argument list leaves the extension
        // registry empty.
        for (Class<?> extensionClass : extensionClasses) {
            Field[] fields = extensionClass.getDeclaredFields();
            for (Field f : fields) {
                // All declared fields of type Extension are registered.
                if (f.getType().equals(Extension.class)) {
                    try {
                        Extension ext = (Extension) f.get(null);
                        extensionRegistry.a(ext);
                    } catch (IllegalAccessException e) {
                        // An inaccessible field fails construction with an unchecked error instead
                        // of being skipped silently.
                        throw new AssertionError(e);
                    }
                }
            }
        }
    }

    /**
     * @param   extensionClasses
     *          Classes whose declared fields of type Extension are
     *          registered in the extension registry.
     */
    public MessageRegistry(Class<?>... extensionClasses) {
        this(Arrays.asList(extensionClasses));
    }

    /**
     * Parses a message of type M from the provided bytes.
     */
    public final <M extends Message2> M parseFrom(byte[] bytes, Class<M> messageClass)
            throws IOException {
        w.a(bytes, "bytes");
        w.a(messageClass, "messageClass");

        ai in = ai.a(bytes);
        return getMessageAdapter(messageClass).read(in);
    }

    @SuppressWarnings("unchecked")
    final synchronized <M extends Message2> MessageAdapter<M> getMessageAdapter(Class<M> messageClass) {
        // The unchecked cast holds because this map only ever stores messageClass mapped to an
        // adapter built for that same class.
        MessageAdapter<M> messageAdapter = (MessageAdapter<M>) messageAdapters.get(messageClass);
        if (messageAdapter == null) {
            // The adapter is built while the lock is held, so two threads asking for the same
            // class never create two adapters.
            messageAdapter = new MessageAdapter<M>(this, messageClass);
            messageAdapters.put(messageClass, messageAdapter);
        }

        return messageAdapter;
    }

    @SuppressWarnings("unchecked")
    final synchronized <E extends ProtoEnum> o<E> getEnumAdapter(Class<E> enumClass) {
        o<E> enumAdapter = (o<E>) enumAdapters.get(enumClass);
        if (enumAdapter == null) {
            enumAdapter = new o<E>(enumClass);
            enumAdapters.put(enumClass, enumAdapter);
        }

        return enumAdapter;
    }
}
