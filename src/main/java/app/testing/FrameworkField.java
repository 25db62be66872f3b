/*
 * Wraps a reflected Field for the test framework and answers name, type, modifier, declaring-class
 * and annotation queries straight from that Field. A field is never a bridge, and shadowing is
 * decided by name alone.
 */
package app.testing;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Represents a field on a test class
 */
public final class FrameworkField extends FrameworkMember
{
   public final Field field;

   /**
    * Constructs a new Field
    *
    * @param field the {@link Field} to represent
    * @throws NullPointerException iff the field parameter is null.
    */
   public FrameworkField(Field field)
   {
      if (field == null)
         throw new NullPointerException("FrameworkField cannot be created without an underlying field.");
      this.field = field;
      // A SecurityException from setAccessible is swallowed, so construction succeeds even when
      // accessibility cannot be changed.
      if (Modifier.isPublic(getModifiers()))
      {
         try
         {
            this.field.setAccessible(true);
         }
         catch (SecurityException ignored)
         {
         }
      }
   }

   @Override
   public final Class<?> getDeclaringClass()
   {
      return field.getDeclaringClass();
   }

   @Override
   public final int getModifiers()
   {
      return field.getModifiers();
   }

   @Override
   public final String getName()
   {
      return field.getName();
   }

   @Override
   public final Class<?> getType()
   {
      return field.getType();
   }

   @Override
   public final boolean isBridge()
   {
      return false;
   }

   @Override
   public final boolean isShadowedBy(FrameworkMember member)
   {
      // The cast throws ClassCastException for any member that is not a FrameworkField; a field
      // named count is shadowed by any other field named count, whatever its type or declaring
      // class.
      final FrameworkField that = (FrameworkField) member;
      return that.getName().equals(getName());
   }

   @Override
   public final Annotation getAnnotation(Class annotationType)
   {
      return field.getAnnotation(annotationType);
   }

   @Override
   public final Annotation[] getAnnotations()
   {
      return field.getAnnotations();
   }

   @Override
   public final String toString()
   {
      return field.toString();
   }
}
