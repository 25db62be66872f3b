/*
 * Keeps a shared list of registry entries that can be read while other threads append to it.
 * loadAll appends one entry for each class name, and registerDefaults appends one entry for each
 * of ten fixed processor classes.
 */
package app.runner;

import al.Processor1;
import al.Processor2;
import al.Processor3;
import al.Processor4;
import al.Processor5;
import al.Processor6;
import al.Processor7;
import al.Processor8;
import al.Processor9;
import al.Processor10;
import fl.ClassLoaders;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import jm.Logger;
import jm.LoggerFactory;

/** A registry for {@link Processor} services. */
public final class ProcessorRegistry
{
   public static final Logger LOG = LoggerFactory.getLogger(ProcessorRegistry.class);
   /**
    * Copy-on-write, so each addAll copies the backing array once and an iterator sees a fixed
    * snapshot; nothing here removes entries.
    */
   public static final CopyOnWriteArrayList<ProcessorRegistry> registered = new CopyOnWriteArrayList<>();

   public static void loadAll(ArrayList<String> classNames) throws ClassNotFoundException,
                                                              IllegalAccessException,
                                                              InstantiationException
   {
      // Entries are collected first and appended with a single addAll, so a failure on any name
      // leaves registered unchanged: if the third of five names cannot be loaded, nothing from the
      // first two is added.
      final ArrayList<ProcessorRegistry> todo = new ArrayList<>(classNames.size());
      for (final String className : classNames)
      {
         // The cast checks that the loaded class is a Processor
         final Processor processor = (Processor) ClassLoaders.load(ProcessorRegistry.class, className).newInstance();
         todo.add(new ProcessorRegistry());
      }
      registered.addAll(todo);
   }

   public static void registerDefaults()
   {
      // Batches entries the same way as loadAll, so each call appends exactly ten entries and a
      // second call appends ten more.
      ArrayList<ProcessorRegistry> todo = new ArrayList<>();
      new Processor1();
      todo.add(new ProcessorRegistry());
      new Processor2();
      todo.add(new ProcessorRegistry());
      new Processor3();
      todo.add(new ProcessorRegistry());
      new Processor4();
      todo.add(new ProcessorRegistry());
      new Processor5();
      todo.add(new ProcessorRegistry());
      new Processor6();
      todo.add(new ProcessorRegistry());
      new Processor7();
      todo.add(new ProcessorRegistry());
      new Processor8();
      todo.add(new ProcessorRegistry());
      new Processor9();
      todo.add(new ProcessorRegistry());
      new Processor10();
      todo.add(new ProcessorRegistry());
      registered.addAll(todo);
   }
}
