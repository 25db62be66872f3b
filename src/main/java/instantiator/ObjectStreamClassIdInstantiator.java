/*
 * Creates instances of type without calling its constructors, through two private static methods
 * of ObjectStreamClass reached by reflection. The constructor first resolves and opens
 * newInstance(Class, int), then calls getConstructorId(Object.class) once and caches the Integer
 * it returns. Each step wraps any failure in ObjenesisException, so a runtime lacking these
 * methods fails at construction instead of on first use. Each newInstance call passes type and the
 * cached id to the resolved method and casts the result.
 */
package instantiator;

import java.io.ObjectStreamClass;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.objenesis.ObjenesisException;
import org.objenesis.instantiator.ObjectInstantiator;

public final class ObjectStreamClassIdInstantiator<T> implements ObjectInstantiator<T> {
    public final Class<T> type;
    public final Method constructor;
    /**
     * Id obtained for Object.class during construction and reused by every newInstance call; it
     * stays boxed so it can be passed straight to Method.invoke.
     */
    public final Integer constructorId;

    public ObjectStreamClassIdInstantiator(Class<T> type) {
        this.type = type;
        Method method;
        try {
            method = ObjectStreamClass.class.getDeclaredMethod("newInstance", Class.class, Integer.TYPE);
            method.setAccessible(true);
        } catch (RuntimeException | NoSuchMethodException e) {
            throw new ObjenesisException(e);
        }

        this.constructor = method;

        Integer constructorId;
        try {
            Method getConstructorId = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
            getConstructorId.setAccessible(true);
            // Invoked with a null receiver because the target is static; the int result arrives
            // boxed, and a result of another boxed type would throw ClassCastException, which the
            // RuntimeException branch wraps.
            constructorId = (Integer)getConstructorId.invoke(null, Object.class);
        } catch (RuntimeException e) {
            throw new ObjenesisException(e);
        } catch (NoSuchMethodException e) {
            throw new ObjenesisException(e);
        } catch (InvocationTargetException e) {
            throw new ObjenesisException(e);
        } catch (IllegalAccessException e) {
            throw new ObjenesisException(e);
        }

        this.constructorId = constructorId;
    }

    @Override
    public final T newInstance() {
        try {
            // Every failure, reflective or from the cast to type, leaves as ObjenesisException.
            return type.cast(constructor.invoke(null, type, constructorId));
        } catch (Exception e) {
            throw new ObjenesisException(e);
        }
    }
}
