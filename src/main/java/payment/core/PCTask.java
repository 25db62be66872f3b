/*
 * Pairs an optional Thread with an int tag and starts that thread on demand; the tag is used only
 * in log and toString text. The no-argument constructor leaves the thread null and sets tag 16.
 */
package payment.core;

import app.util.ValueMappers;

public final class PCTask {

	public Thread thread;
	
	public final int tag;
	
	public PCTask() {
		tag = 16;
	}

	public PCTask(Thread thread, int tag) {
		this.thread = thread;
		this.tag = tag;
	}

	/**
	 * Starts the thread unless it is already running
	 */
	public void start() {
			final int t = this.tag;
			final Thread thread = this.thread;
			if(thread == null){
				Logger2.verbose("PCTask","PCTask with tag " + ValueMappers.requestTypeName(t) + " has no thread to start");
				return;
			}
			// A thread that has already finished is not alive either, so it reaches
			// thread.start(), which throws IllegalThreadStateException for any thread that was
			// started before.
			if(thread.isAlive()){
				Logger2.verbose("PCTask","PCTask with tag " + ValueMappers.requestTypeName(t) + " with thread " + thread.getId() + " is already started");
				return;
			}

			Logger2.verbose("PCTask","Starting new PCTask with tag " + ValueMappers.requestTypeName(t) + " with thread " + thread.getId());
			thread.start();
	}

	@Override
	public String toString() {
		
		return "thread = "
			+ (thread == null ? null : 	(thread.getId()+"/"+(thread.isAlive() ? "alive" : "dead"))) + "; tag = "
			+ (tag==0 ? null : ValueMappers.requestTypeName(tag));
		
	}
	
}
