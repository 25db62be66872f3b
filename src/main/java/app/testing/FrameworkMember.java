// The base that the app.testing fragment (a renamed copy of JUnit 4's runner model) extends: JUnit's own
// FrameworkMember keeps its abstract methods package-private, so FrameworkField and FrameworkMethod
// cannot extend it. Only the members they override.
package app.testing;

import java.lang.annotation.Annotation;

public abstract class FrameworkMember<T extends FrameworkMember<T>> implements Annotatable {
    public abstract Class<?> getDeclaringClass();

    public abstract int getModifiers();

    public abstract String getName();

    public abstract Class<?> getType();

    public abstract boolean isBridge();

    public abstract boolean isShadowedBy(T otherMember);

    @Override
    public abstract <A extends Annotation> A getAnnotation(Class<A> annotationType);

    @Override
    public abstract Annotation[] getAnnotations();
}
