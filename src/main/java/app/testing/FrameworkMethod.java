package app.testing;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Represents a method on a test class to be invoked at
 * the appropriate point in test execution.
 */
public final class FrameworkMethod extends FrameworkMember
{
   public final Method method;

   public FrameworkMethod(Method method)
   {
      if (method == null)
         throw new NullPointerException("FrameworkMethod cannot be created without an underlying method.");
      this.method = method;
      // Access is widened only for public methods. A SecurityException is swallowed and normal
      // access checks stay in force.
      if (Modifier.isPublic(getModifiers()))
      {
         try
         {
            this.method.setAccessible(true);
         }
         catch (SecurityException ignored)
         {
         }
      }
   }

   /**
    * Returns the result of invoking this method on {@code target} with
    * parameters {@code params}. {@link InvocationTargetException}s thrown are
    * unwrapped, and their causes rethrown.
    *
    * @param target - the test case used in this invocation.
    * @param params - arguments passed to the method if any.
    * @return the result of invoking the method.
    */
   public final Object invokeExplosively(final Object target, final Object... params) throws Throwable
   {
      try
      {
         // Only InvocationTargetException is unwrapped, so callers see the method's own exception.
         // Reflection errors such as IllegalAccessException propagate unchanged.
         return method.invoke(target, params);
      }
      catch (InvocationTargetException e)
      {
         throw e.getTargetException();
      }
   }

   @Override
   public final Class<?> getDeclaringClass()
   {
      return method.getDeclaringClass();
   }

   @Override
   public final int getModifiers()
   {
      return method.getModifiers();
   }

   @Override
   public final String getName()
   {
      return method.getName();
   }

   @Override
   public final Class<?> getType()
   {
      // The return type serves as the member's type.
      return method.getReturnType();
   }

   @Override
   public final boolean isBridge()
   {
      return method.isBridge();
   }

   @Override
   public final Annotation getAnnotation(Class annotationType)
   {
      return method.getAnnotation(annotationType);
   }

   @Override
   public final Annotation[] getAnnotations()
   {
      return method.getAnnotations();
   }

   @Override
   public final boolean equals(Object obj)
   {
      // isInstance is false for null, so nothing is ever equal to null.
      if (!FrameworkMethod.class.isInstance(obj))
         return false;
      return ((FrameworkMethod) obj).method.equals(method);
   }

   @Override
   public final int hashCode()
   {
      // Delegates to the Method, consistent with equals.
      return method.hashCode();
   }

   @Override
   public final boolean isShadowedBy(FrameworkMember member)
   {
      // A method shadows another only when the names and every parameter type match exactly.
      // Return types are not compared, and the cast throws for a non-method member.
      final FrameworkMethod that = (FrameworkMethod) member;
      if (that.getName().equals(getName()))
      {
         if (that.method.getParameterTypes().length == method.getParameterTypes().length)
         {
            for (int i = 0; i < that.method.getParameterTypes().length; i++)
               if (!that.method.getParameterTypes()[i].equals(method.getParameterTypes()[i]))
                  return false;
            return true;
         }
      }
      return false;
   }

   @Override
   public final String toString()
   {
      return method.toString();
   }
}
