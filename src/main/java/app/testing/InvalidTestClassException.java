package app.testing;

import java.util.ArrayList;

/**
 * Signals that a class intended to contain tests does not meet the limitations required.
 */
public final class InvalidTestClassException extends MultipleFailureException
{
   public final String message;

   /**
    * Builds the message once, at construction time. Example: 'Invalid test class 'Foo':' followed
    * by '\n  1. first', '\n  2. second'. Numbering starts at 1.
    */
   public InvalidTestClassException(ArrayList<Throwable> errors, Class<?> testClass)
   {
      super(errors);
      StringBuilder sb = new StringBuilder();
      sb.append(String.format("Invalid test class '%s':", testClass.getName()));
      int count = 1;
      for (Throwable error : errors)
      {
         sb.append("\n  " + count++ + ". " + error.getMessage());
      }
      message = sb.toString();
   }

   @Override
   public final String getMessage()
   {
      return message;
   }
}
