/*
 * Creates runners through the subclass's runnerFor and reorders them according to the OrderWith
 * annotation on each runner's description. safeRunnerFor never throws: any Throwable from building
 * or ordering becomes an ErrorReportingRunner for the class.
 */
package app.testing;

import java.lang.annotation.Annotation;
import java.util.HashSet;

import org.junit.internal.runners.ErrorReportingRunner;
import org.junit.runner.Description;
import org.junit.runner.OrderWith;
import org.junit.runner.Runner;
import org.junit.runner.manipulation.InvalidOrderingException;
import org.junit.runner.manipulation.Ordering;

/**
 * Builds runners for test classes and applies the {@link OrderWith} ordering
 * to the created runners.
 */
public abstract class OrderingRunnerBuilder
{
   public final HashSet<Class<?>> ordered = new HashSet<>();

   public static void applyOrdering(Runner runner) throws InvalidOrderingException
   {
      final Description description = runner.getDescription();
      OrderWith order = null;
      // Only the first OrderWith annotation found is used; with none, the method returns and the
      // runner keeps its existing order.
      for (final Annotation annotation : description.getAnnotations())
      {
         if (annotation.annotationType().equals(OrderWith.class))
         {
            order = OrderWith.class.cast(annotation);
            break;
         }
      }
      if (order != null)
      {
         final Class<? extends Ordering.Factory> factoryClass = order.value();
         if (factoryClass == null)
         {
            throw new NullPointerException("factoryClass cannot be null");
         }
         Ordering.Factory factory;
         try
         {
            // getConstructor finds only a public no-argument constructor, so a missing or
            // non-public one ends up in the NoSuchMethodException branch.
            factory = factoryClass.getConstructor().newInstance();
         }
         catch (NoSuchMethodException e)
         {
            // The canonical name is null for local and anonymous classes, so the binary name is
            // used instead.
            throw new InvalidOrderingException(String.format("Ordering class %s should have a "
                                                      + "public constructor with signature %s(Ordering.Context context)",
                                                      factoryClass.getCanonicalName() == null ? factoryClass.getName() : factoryClass.getCanonicalName(),
                                                      factoryClass.getSimpleName()));
         }
         catch (Exception e)
         {
            // Any other failure, such as a throwing constructor or an abstract factory class, is
            // wrapped with the description in the message.
            throw new InvalidOrderingException("Could not create ordering for " + description, e);
         }
         if (factory != null)
         {
            // definedBy builds the Ordering from the factory and the description, and apply then
            // reorders this runner.
            Ordering.definedBy(factory, description).apply(runner);
            return;
         }
         throw new NullPointerException("factory cannot be null");
      }
   }

   /**
    * Creates a runner for the given class.
    *
    * @param klass the class to create a runner for.
    */
   public abstract Runner runnerFor(Class<?> klass) throws Throwable;

   /**
    * Creates a runner for the class and applies its ordering. Any failure yields an
    * {@link ErrorRunner} for the class.
    */
   public final Runner safeRunnerFor(Class<?> testClass)
   {
      try
      {
         Runner runner = runnerFor(testClass);
         // A null runner skips ordering and is returned as null.
         if (runner != null)
            applyOrdering(runner);
         return runner;
      }
      catch (Throwable e)
      {
         // Catching Throwable also turns Errors and InvalidOrderingException into an error runner,
         // so the failure reaches the caller as a runner rather than as a thrown exception.
         return new ErrorReportingRunner(e, testClass);
      }
   }
}
