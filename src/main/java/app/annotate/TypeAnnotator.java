/*
 * Emits a bound type's type and then each of its declared annotations through an Emitter chain
 * rooted at a TypeSource for the scope. Each call continues from the emitter that the previous
 * call returned.
 */
package app.annotate;

import af.Scope;
import pi.PostedBinding;

import ni.AnnotationRef;

public interface TypeAnnotator
{
   void annotate(Scope scope, PostedBinding boundType, ChipClickListener listener);

   /**
    * Empty interface with no methods; Instance implements it alongside TypeAnnotator.
    */
   interface Marker
   {
   }

   enum Instance implements TypeAnnotator, Marker
   {
      INSTANCE;

      @Override
      public final void annotate(Scope scope, PostedBinding boundType, ChipClickListener listener)
      {
         Emitter emitter = new Emitter.Chain(new Emitter.Sources.TypeSource(scope));

         emitter = boundType.getType()
                            .accept(new Emitter.Step(emitter, listener, 318767104, ""));
         for (final AnnotationRef annotation : boundType.getDeclaredAnnotations())
            emitter = emitter.emitAnnotation(annotation, listener);
      }
   }
}
