package app.testing;

/**
 * Represents a functor to be applied to framework members of a
 * certain type.
 */
public interface MemberVisitor<T>
{
   /**
    * T is the type of the validator passed in along with each member.
    */
   void apply(FrameworkMember<?> member, T validator);
}
