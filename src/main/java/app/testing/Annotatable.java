package app.testing;

import java.lang.annotation.Annotation;

/**
 * Represents a member (fields or methods)
 * and any annotations defined on it.
 */
public interface Annotatable
{
   <T extends Annotation> T getAnnotation(Class<T> annotationType);

   /**
    * Returns every annotation present on the member, not filtered by type.
    */
   Annotation[] getAnnotations();
}
