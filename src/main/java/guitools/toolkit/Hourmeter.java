/*
 * A thread that sleeps interval milliseconds, then calls alarmClock.clock(), repeating while loop
 * is true. endLoop sets stop and clears loop, so the sleep in progress fires nothing and the
 * thread ends.
 */
package guitools.toolkit;

public class Hourmeter extends Thread{
	volatile boolean loop, stop;
	long interval;
	AlarmClock alarmClock;
	/**
	 * 让时钟停止
	 */
	public void endLoop(){
		stop = true;
		loop = false;
	}

	public Hourmeter(long interval, AlarmClock alarmClock){
		this.interval = interval;
		this.alarmClock = alarmClock;
	}
	
	public Hourmeter(long interval, AlarmClock alarmClock, boolean loop){
		this.interval = interval;
		this.alarmClock = alarmClock;
		this.loop = loop;
	}
	
	public boolean isAlived(){
		return !stop && isAlive();
	}
	
	public void run(){
		do{
			try{
				Thread.sleep(interval);
			}catch(InterruptedException ie){
				JDebug.WARNING(ie);
				return;
			}
			if(!stop){
				alarmClock.clock();
			}
		}while(loop);
	}
}
