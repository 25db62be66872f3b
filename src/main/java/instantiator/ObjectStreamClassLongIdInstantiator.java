/*
 * Creates instances of type without calling its constructors, using the long-id variants of two
 * private static ObjectStreamClass methods reached by reflection. The constructor resolves and
 * opens newInstance(Class, long), then calls getConstructorId(Object.class) once and keeps the
 * Long it returns. Any lookup, access or invocation failure in either step becomes
 * ObjenesisException, so an unusable runtime fails at construction. Each newInstance call hands
 * type and the cached id to the resolved method and casts the result to T.
 */
package instantiator;

import java.io.ObjectStreamClass;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.objenesis.ObjenesisException;
import org.objenesis.instantiator.ObjectInstantiator;

public final class ObjectStreamClassLongIdInstantiator<T> implements ObjectInstantiator<T> {
    public final Class<T> type;
    public final Method constructor;
    /**
     * Held as a boxed Long so Method.invoke can take it directly; set once in the constructor and
     * never changed.
     */
    public final Long constructorId;

    public ObjectStreamClassLongIdInstantiator(Class<T> type) {
        this.type = type;
        Method method;
        try {
            method = ObjectStreamClass.class.getDeclaredMethod("newInstance", Class.class, Long.TYPE);
            method.setAccessible(true);
        } catch (RuntimeException e) {
            throw new ObjenesisException(e);
        } catch (NoSuchMethodException e) {
            throw new ObjenesisException(e);
        }

        this.constructor = method;

        Long id;
        try {
            Method getConstructorId = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
            getConstructorId.setAccessible(true);
            // The static method is called with a null receiver; its long result comes back boxed,
            // and any other boxed type would raise ClassCastException, which the RuntimeException
            // branch wraps.
            id = (Long)getConstructorId.invoke(null, Object.class);
        } catch (RuntimeException e) {
            throw new ObjenesisException(e);
        } catch (NoSuchMethodException e) {
            throw new ObjenesisException(e);
        } catch (InvocationTargetException e) {
            throw new ObjenesisException(e);
        } catch (IllegalAccessException e) {
            throw new ObjenesisException(e);
        }

        this.constructorId = id;
    }

    @Override
    public final T newInstance() {
        try {
            // The cached id is passed on every call; any failure is rethrown as
            // ObjenesisException.
            return this.type.cast(this.constructor.invoke((Object)null, this.type, this.constructorId));
        } catch (Exception e) {
            throw new ObjenesisException(e);
        }
    }
}
