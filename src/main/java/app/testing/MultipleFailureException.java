package app.testing;

import java.util.Arrays;
import java.util.List;

/**
 * Collects multiple {@link Throwable}s into one exception.
 */
public class MultipleFailureException extends Exception
{
   public final List<Throwable> errors;

   public MultipleFailureException(List<Throwable> errors)
   {
      // Stored as given, so later changes to the caller's list show through errors.
      this.errors = errors;
   }

   /**
    * @param message explains the test failure
    */
   public MultipleFailureException(String message)
   {
      // Wraps the message in a single Exception, giving errors exactly one entry.
      this(Arrays.asList(new Throwable[]{new Exception(message)}));
   }
}
