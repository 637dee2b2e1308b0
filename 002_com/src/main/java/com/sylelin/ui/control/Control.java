/*
 * Base for an on-screen control: a rectangle used for hit tests and drawing, a configured value,
 * the key code last sent, and enabled and pressed flags. setPosition and setSize keep bounds
 * matched to the stored origin and size. contains answers only while the control is enabled, and
 * subclasses do the drawing.
 */
package com.sylelin.ui.control;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 作为控制控件的抽象
 *
 */
public abstract class Control {

	/**
	 * The getters below read this rectangle and truncate to int, so a width of 79.9 reports 79.
	 */
	public RectF bounds = new RectF();
	Bitmap image;
	/**
	 * 值
	 */
	private int value;
	/**
	 * 代号
	 */
	private int code;
	/**
	 * 使能
	 */
	boolean enabled;
	/**
	 * 点击
	 */
	boolean pressed;
	/**
	 * 宽度
	 */
	private float width;
	/**
	 * 高度
	 */
	private float height;
	/**
	 * 设定某一点为x坐标原点
	 */
	private float originX;
	/**
	 * 设定某一点为y坐标原点
	 */
	private float originY;
	/**
	 * 初始化控件
	 */
	public Control() {
		
	}
	/**
	 * 初始化控件
	 * @param width 宽度
	 * @param height 高度
	 */
	public Control(float width, float height) {
		// The control sits at 0,0 until setPosition moves it. The no-argument constructor leaves
		// width and height at 0, so its bounds stay empty until setSize is called.
		bounds.set(0,0,width,height);
		this.width = width;
		this.height = height;
	}
	
	public int getValue() {
		return value;
	}

	public void setPosition(float x, float y) {
		this.originX = x;
		this.originY = y;
		// A size of 80x40 placed at (10,20) gives bounds 10,20,90,60.
		bounds.set(x, y, x + width, y + height);
	}
	public void setValue(int value) {
		this.value = value;
	}
	/***
	 * 设定大小
	 * @param width 宽度
	 * @param height 高度
	 */
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		// The current origin is kept and only the size changes.
		bounds.set(originX, originY, originX + width, originY + height);
	}
	/**
	 * 设定图片
	 */
	public void setImage(Bitmap image) {
		this.image = image;
	}
	/**
	 * 渲染图片
	 */
	public abstract void draw(Canvas canvas,Paint paint);
	/**
	 * 使能
	 */
	public void enable(){
		this.enabled = true;
	}
	public void setCode(int code) {
		this.code = code;
	}

	/***
	 * 判断点是否在控件内
	 * 
	 * @param x
	 *            点的X坐标
	 * @param y
	 *            点的Y坐标
	 */
	public boolean contains(float x, float y) {
		// Disabled controls never match, so GamepadView's hit test passes over them.
		if(!enabled)
			return false;
		return bounds.contains(x, y);
	}
	/**
	 * 禁用
	 */
	public void disable(){
		this.enabled = false;
	}
	public void press(){
		this.pressed = true;
	}
	/**
	 * 释放
	 */
	public void release(){
		this.pressed = false;
	}
	public  int getWidth() {
		return (int) bounds.width();
	}
	public  int getHeight() {
		return (int) bounds.height();
	}
	public  int getLeft() {
		return (int) bounds.left;
	}
	public int getTop() {
		return (int) bounds.top;
	}


	public int getCode() {
		return code;
	}
}
