package com.meltavio.sdk.library.dengluzhuce.activity;

/**
 * Runs on its own thread: checks every half second whether the app is still in front, and finishes
 * the BlankActivity once it is not.
 */
class ForegroundWatcher implements Runnable {
	private final BlankActivity activity;

	ForegroundWatcher(BlankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (!activity.isFinishing()) {
			if (!activity.isAppOnForeground()) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.finish();
					}
				});
				return;
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
