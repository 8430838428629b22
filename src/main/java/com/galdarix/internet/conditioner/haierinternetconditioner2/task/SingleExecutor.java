/*
 * Wraps one lazily created single-thread scheduled executor, so every task submitted or scheduled
 * through any method runs on the same thread, one at a time. dispose shuts it down; isAlive
 * reports whether it exists and has not yet terminated.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.task;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SingleExecutor{
	private ScheduledExecutorService executor;
	
	public <T> Future<T> submit(Callable<T> call){
		if(executor == null){
			executor = Executors.newSingleThreadScheduledExecutor();
		}
		return executor.submit(call);
	}
	
	public ScheduledFuture scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit){
		if(executor == null){
			executor = Executors.newSingleThreadScheduledExecutor();
		}
		return executor.scheduleWithFixedDelay(command,initialDelay,delay,unit);
	}

	public <T> ScheduledFuture<T> schedule(Callable<T> r, long l, TimeUnit unit) {
		if(executor == null){
			executor = Executors.newSingleThreadScheduledExecutor();
		}
		return executor.schedule(r, l, unit);
	}

	public ScheduledFuture schedule(Runnable r, long l, TimeUnit unit) {
		if(executor == null){
			executor = Executors.newSingleThreadScheduledExecutor();
		}
		return executor.schedule(r, l, unit);
	}
	
	public void dispose(){
		if(executor!=null){
			// The field is left set, so later calls reuse the shut-down executor, which rejects
			// new tasks.
			executor.shutdown();
		}
	}
	
	public boolean isAlive(){
		// Stays true after dispose until queued tasks finish, because shutdown lets them complete
		// first.
		return executor!=null && !executor.isTerminated();
	}
}
