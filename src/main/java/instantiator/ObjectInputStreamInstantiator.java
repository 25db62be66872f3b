/*
 * Creates instances of type without running its constructors by calling ObjectInputStream's
 * private static newInstance(Class, Class) through reflection. The constructor resolves and opens
 * that method once and keeps it in constructor. Each newInstance call then invokes it with type
 * and Object.class and casts the result to T.
 */
package instantiator;

import java.io.ObjectInputStream;
import java.lang.reflect.Method;

import org.objenesis.ObjenesisException;
import org.objenesis.instantiator.ObjectInstantiator;

public final class ObjectInputStreamInstantiator<T> implements ObjectInstantiator<T> {
    public final Class<T> type;
    public final Method constructor;

    public ObjectInputStreamInstantiator(Class<T> type) {
        this.type = type;
        Method method;
        try {
            // Lookup and setAccessible happen once, so a missing or inaccessible method fails here
            // as ObjenesisException rather than on each newInstance call.
            method = ObjectInputStream.class.getDeclaredMethod("newInstance", Class.class, Class.class);
            method.setAccessible(true);
        } catch (RuntimeException | NoSuchMethodException e) {
            throw new ObjenesisException(e);
        }
        this.constructor = method;
    }

    @Override
    public final T newInstance() {
        try {
            // The null receiver fits the static target; a failed invoke or a failed cast to type
            // is caught below like any other exception.
            return type.cast(constructor.invoke(null, type, Object.class));
        } catch (Exception e) {
            throw new ObjenesisException(e);
        }
    }
}
