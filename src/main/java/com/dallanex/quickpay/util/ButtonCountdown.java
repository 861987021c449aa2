/*
 * Runs one shared countdown that disables every registered button and shows the seconds left,
 * counting down from duration. start launches a thread running CountdownRunnable, which posts one
 * message per second to CountdownHandler. The handler updates the buttons and, on zero, clears
 * running and thread so the countdown can start again.
 */
package com.dallanex.quickpay.util;

import android.graphics.Color;
import android.os.Handler;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ButtonCountdown {
	
	List buttons = new ArrayList();

	// 倒计时时间，单位秒，默认60秒
	int duration = 60;
	
	// 时间逻辑控制线程
	Thread thread = null;
	
	// 剩余时间
	int remaining = 0;
	
	// 启动时被置true，结束时被置false
	boolean running = false;
	
	// 单例模式，唯获取此对象
	private static ButtonCountdown instance;
	
	/**
	 * Because the handler field is built by the constructor, the first call must come from a
	 * thread with a Looper, normally the main thread.
	 */
	static synchronized public ButtonCountdown getInstance(){
		if(instance == null){
			instance = new ButtonCountdown();
		}
		return instance;
	}
	
	/**
	 * 注册要显示倒计时的按钮，可注册1到N个
	 * @param bt
	 */
	public void addButton(Button bt) {

		// A button registered mid-countdown shows the current value and grey text at once instead
		// of waiting for the next tick.
		if(running && remaining > 0){
			bt.setEnabled(false);
			bt.setText(remaining+"");
			bt.setTextColor(Color.parseColor("#848584"));
		}
		
		this.buttons.add(bt);

	}

	/**
	 * 开始倒计时，倒计时进行中再次调用无效
	 */
	public void start() {

		// A second start while running returns without spawning another thread.
		if (running) {
			return;
		}

		running = true;

		Iterator iter = buttons.iterator();
		Button bt;
		while (iter.hasNext()) {
			bt = (Button) iter.next();
			if(bt != null){
				bt.setEnabled(false);
			}
		}
		
		thread = new Thread(ticker);
		thread.start();
	}
	
	/**
	 * 重置倒计时对象
	 */
	public void reset(){
		// Clearing running also stops the ticker loop before its next message.
		running = false;
		thread = null;
		buttons.clear();
	}
	
	Handler handler = new CountdownHandler(this);
	
	/**
	 * 私有构造器
	 */
	private ButtonCountdown(){}
	
	private Runnable ticker = new CountdownRunnable(this);
}
