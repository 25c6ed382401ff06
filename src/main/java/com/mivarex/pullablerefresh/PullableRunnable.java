/*
 * Runs a background thread that posts a tick message to a Handler about every sleepTime
 * milliseconds until stopRun clears the volatile flag, then posts one stop message.
 */
package com.mivarex.pullablerefresh;

import android.os.Handler;
import android.os.Message;

/**
 * 定时向Handler发送消息的线程类
 */
public class PullableRunnable {
	private volatile boolean isRunning = false;
	private Handler handler = null;
	private Thread pullableThread = null;
	private long sleepTime = 20;// 线程循环间隔时间

	/**
	 * Sent as msg.what: THREAD_START carries the tick count in arg1, and THREAD_STOP is sent once
	 * after the loop.
	 */
	private final int THREAD_START = 1;
	private final int THREAD_STOP = 2;

	public PullableRunnable(Handler handler) {
		this.handler = handler;
	}

	public PullableRunnable(Handler handler, long sleepTime) {
		this.handler = handler;
		this.sleepTime = sleepTime;
	}

	public void startRun() {
		if (!isRunning) {
			pullableThread = new Thread(new PullableRun());
			isRunning = true;
			pullableThread.start();
		}
	}

	public void stopRun() {
		isRunning = false;
	}

	public class PullableRun implements Runnable {
		@Override
		public void run() {
			try {
				int iNum = 0;
				while (isRunning) {
					long start = System.currentTimeMillis();

					if (handler != null) {
						Message msg = handler.obtainMessage();
						msg.what = THREAD_START;
						msg.arg1 = iNum;
						msg.arg2 = 0;
						handler.sendMessage(msg);
					}

					long costTime = System.currentTimeMillis() - start;
					// Sleeps only for the rest of the interval: with sleepTime 20 and a send
					// taking 3 ms it sleeps 17.
					long lSc = sleepTime - costTime;
					if (lSc > 0) {
						try {
							Thread.sleep(lSc);
						} catch (InterruptedException e) {
						}
					}

					iNum++;
				}

				if (handler != null) {
					Message msg = handler.obtainMessage();
					msg.what = THREAD_STOP;
					msg.arg1 = 0;
					msg.arg2 = 0;
					handler.sendMessage(msg);
				}
			} catch (Throwable t) {
			}

		}
	}
}
