/*
 * Emits a field's type and then each of its declared annotations through an Emitter chain rooted
 * at a SignatureSource for the scope. The type step uses the same fixed value that TypeAnnotator
 * uses.
 */
package app.annotate;

import af.Scope;
import si.FieldDescriptor;

import ni.AnnotationRef;

public interface SignatureAnnotator
{
   enum Instance implements SignatureAnnotator
   {
      INSTANCE;

      public final void annotate(Scope scope, FieldDescriptor fieldDescriptor, ChipClickListener listener)
      {
         Emitter emitter = new Emitter.Chain(new Emitter.Sources.SignatureSource(scope));

         emitter = fieldDescriptor.getType()
                            .accept(new Emitter.Step(emitter, listener, 318767104, ""));
         for (final AnnotationRef annotation : fieldDescriptor.getDeclaredAnnotations())
            emitter = emitter.emitAnnotation(annotation, listener);
      }
   }
}
