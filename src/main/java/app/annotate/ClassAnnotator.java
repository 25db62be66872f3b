/*
 * Feeds a class's members, superclass, interfaces and declared annotations through a chain of
 * Emitter steps, where each call returns the emitter that the next step continues from. Both
 * implementations start the chain from a ClassSource wrapping the origin and pass the listener to
 * every step. Instance emits everything. Counts records how many members, interfaces and
 * annotations a descriptor had when it was constructed, and later emits only the entries past
 * those counts; it has no superclass step.
 */
package app.annotate;

import kj.Origin;
import si.ClassDescriptor;
import si.TypeDescriptor;

import ni.AnnotationList;
import ni.AnnotationRef;

public interface ClassAnnotator
{
   /**
    * Implementations report the descriptor's parts to the listener through an Emitter chain rooted
    * at the given origin.
    */
   void annotate(Origin origin, ClassDescriptor classDescriptor, ChipClickListener.Listener listener);

   /**
    * Stateless singleton that emits every member, the superclass if one is present, each interface
    * and each declared annotation.
    */
   enum Instance implements ClassAnnotator
   {
      INSTANCE;

      @Override
      public final void annotate(Origin origin, ClassDescriptor classDescriptor, ChipClickListener.Listener listener)
      {
         // Each emitter call returns the emitter for the next step, so the variable is reassigned
         // after every call and the order of the calls is the order of emission.
         Emitter emitter = new Emitter.Chain(new Emitter.Sources.ClassSource(origin));

         final TypeDescriptor.DescriptorList members = classDescriptor.getMembers();
         int index = 0;
         // Passes 0 in the position where Counts passes its stored member count.
         emitter = Emitter.Step.emitMembers(emitter, listener, true, 0, members);
         final ClassDescriptor.GenericType superClass = classDescriptor.getSuperClass();
         // A class with no superclass skips this step; the superclass step uses a fixed value
         // instead of an index.
         if (superClass != null)
            emitter = superClass.accept(new Emitter.Step(emitter, listener, 285212416, ""));
         // Each interface is addressed by its position in the interface list
         for (final Object type : classDescriptor.getInterfaces())
         {
            // The low 16 bits of the index are shifted into bits 8 to 23 above the 0x10000000
            // base, so index 2 gives 0x10000200; an index of 65536 wraps to the same value as
            // index 0.
            emitter = ((ClassDescriptor.GenericType) type).accept(new Emitter.Step(emitter,
                                                                                 listener,
                                                                                 (index & 0xffff) << 8 | 0x10000000,
                                                                                 ""));
            index++;
         }
         for (final AnnotationRef annotation : classDescriptor.getDeclaredAnnotations())
            emitter = emitter.emitAnnotation(annotation, listener);
      }

      /**
       * Snapshot of a descriptor's annotation, member and interface counts taken at construction;
       * two Counts are equal when all three counts match.
       */
      public static final class Counts implements ClassAnnotator
      {
         public final int annotationCount;
         public final int memberCount;
         public final int interfaceCount;

         public Counts(ClassDescriptor classDescriptor)
         {
            this.annotationCount = classDescriptor.getDeclaredAnnotations().size();
            this.memberCount = classDescriptor.getMembers().size();
            this.interfaceCount = classDescriptor.getInterfaces().size();
         }

         @Override
         public final void annotate(Origin origin,
                                    ClassDescriptor classDescriptor,
                                    ChipClickListener.Listener listener)
         {
            Emitter emitter = new Emitter.Chain(new Emitter.Sources.ClassSource(origin));

            final TypeDescriptor.DescriptorList members = classDescriptor.getMembers();
            // memberCount goes in the position where Instance passes 0.
            emitter = Emitter.Step.emitMembers(emitter, listener, true, memberCount, members);

            // Only the entries added after the counted ones are emitted
            final TypeDescriptor.DescriptorList interfaces = classDescriptor.getInterfaces();
            final int interfaceSize = interfaces.size();
            // Numbering continues from interfaceCount, so added interfaces keep their position in
            // the full list: with 2 counted and 3 present, only the third is emitted, with index
            // 2.
            int index = interfaceCount;
            // subList throws IndexOutOfBoundsException if the list has fewer entries than
            // interfaceCount, and the cast throws ClassCastException unless subList returns a
            // DescriptorList.
            for (final Object type : (TypeDescriptor.DescriptorList) interfaces.subList(index, interfaceSize))
            {
               emitter = ((ClassDescriptor.GenericType) type).accept(new Emitter.Step(emitter,
                                                                                    listener,
                                                                                    (index & 0xffff) << 8 | 0x10000000,
                                                                                    ""));
               index++;
            }

            final AnnotationList annotations = classDescriptor.getDeclaredAnnotations();
            final int annotationSize = annotations.size();
            // Annotations are sliced the same way, from annotationCount to the current size; when
            // the counts are equal the slice is empty and nothing is emitted.
            for (final AnnotationRef annotation : (AnnotationList) annotations.subList(annotationCount,
                                                                                       annotationSize))
               emitter = emitter.emitAnnotation(annotation, listener);
         }

         @Override
         public final boolean equals(Object o)
         {
            if (this == o)
               return true;

            if (o == null || getClass() != o.getClass())
               return false;

            Counts counts = (Counts) o;

            return annotationCount == counts.annotationCount
                   && memberCount == counts.memberCount
                   && interfaceCount == counts.interfaceCount;
         }

         @Override
         public final int hashCode()
         {
            // Uses the 17/31 combination over the same three fields that equals compares, which
            // keeps hashCode consistent with equals.
            int result = 17;
            result = 31 * result + annotationCount;
            result = 31 * result + memberCount;
            result = 31 * result + interfaceCount;
            return result;
         }
      }
   }
}
