/*
 * Two-valued switch that carries its boolean in the enabled field.
 */
package app.annotate;

public enum Flag
{
   ENABLED(true),
   DISABLED(false);

   public final boolean enabled;

   Flag(boolean enabled)
   {
      this.enabled = enabled;
   }
}
