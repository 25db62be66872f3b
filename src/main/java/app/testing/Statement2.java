package app.testing;

/**
 * Represents a block in a test case that can throw
 * an exception upon failure
 */
public abstract class Statement2 {

   /**
    * A block signals failure by throwing, and it may throw any Throwable.
    */
   public abstract void evaluate() throws Throwable;
}
