/*
 * Deferred task that runs the bottom-bar task's plugin callback, passing that task's label.
 */
package com.priretec;

public class CallbackRunnable implements Runnable {
	
	public final BottomBarTask task;
	
	public CallbackRunnable(BottomBarTask bottomBarTask) {
		task = bottomBarTask;
	}
	
	@Override
	public void run() {
		task.plugin.runCallback(task.label);
	}
}
