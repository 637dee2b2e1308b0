/*
 * View that draws an on-screen gamepad and turns touches into key events for its GameController.
 * loadLayout parses a layout XML, and applyNode walks it depth-first. A ui node sets the game area
 * and the background, and dpad, key, menu and btn nodes build Controls. Each control is appended
 * to controls and, when it has an id, stored in controlsById so later nodes can position
 * themselves relative to it through resolveLayoutFloat. onTouchEvent hit-tests every pointer and
 * presses or releases the control it finds. It sends keys through sendKeyEvent, with action 0 for
 * press and 1 for release. A touch that handles nothing goes to controller.dispatchTouch, so a
 * controller must be set before touches arrive.
 */
package com.sylelin.ui.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.sylelin.launch.GameActivity;
import com.sylelin.launch.GameController;
import com.sylelin.util.CommonUtils;
import com.sylelin.util.XmlNode;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public abstract class GamepadView extends View{

	public static final int STATE_NORMAL = 0;
	public static final int STATE_PRESSED = 1;
	public static final int STATE_RELEASED = 2;
	public static final int ACTION_EXIT = 1;
	public static final int ACTION_PAUSE = 2;
	public static final int ACTION_RESUME = 3;
	public static final int ACTION_CHANGE_SCREEN = 4;

	private float scale = 0.5F;

	Bitmap background;
	int uiX;
	int uiY;
	int uiWidth;
	int uiHeight;

	/**
	 * Maps names used in layout value attributes to key codes.
	 */
	Hashtable intVars = new Hashtable();

	/**
	 * List order sets hit priority, because findControl returns the first match, and it also sets
	 * paint order, because draw paints later entries on top.
	 */
	private ArrayList controls = new ArrayList();
	private Hashtable controlsById = new Hashtable();

	int flags = 0;
	int mode = 0;

	float scaleX = 1.0F;
	float scaleY = 1.0F;

	/**
	 * Indexed by directionOf: 0 when the touch is left of centre, 1 above, 2 right, 3 below.
	 */
	int[] dirKeyCodes;
	/**
	 * Set by getDpadValue in a different order (up 0, down 1, left 2, right 3) and passed to
	 * DirectionPad.select.
	 */
	int direction = 0;

	/**
	 * Indexed by the direction a CircleDial reports; -1 from the dial means no key.
	 */
	int[] dpadValues;
	/**
	 * The last CircleDial touched. onTouchEvent releases it when no pointer hits a control or when
	 * the only pointer lifts.
	 */
	Control activeStick;
	private int state;
	Paint paint = new Paint();
	private GameController controller;
	String appName;
	String appVariant;
	boolean initialized;
	Vibrator vibrator;


	static int touchMode = 1;

	static int touchFlag = 0;

	protected GameActivity activity;

	/**
	 * 初始化
	 */
	public GamepadView(GameActivity activity,String appName,String appVariant){
		super(activity);
		this.appName = appName;
		this.appVariant = appVariant;
		this.activity = activity;
		// At density 3 the scale becomes 2, which doubles control sizes, bitmaps and layout
		// offsets.
		this.scale = CommonUtils.getDensity(activity) / 1.5F;
		setFocusable(true);
		setFocusableInTouchMode(true);
		// initLayout runs here, before the subclass constructor body and before vibrator is
		// assigned, so an override cannot rely on either.
		initLayout();
		vibrator = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
	}


	/*
	 * 获得触摸事件的X坐标
	 */
	private float getTouchX(MotionEvent motionEvent,int pointerIndex,boolean isMultitouch)
	{
	    return TouchCompat.getX(motionEvent,pointerIndex);
	}

	/**
	 * 根据关键值判断方向
	 * @param x X坐标
	 * @param y Y坐标
	 * @return 方向
	 */
	private int directionOf(float x,float y){
		// The input is relative to the control (0..1), so shifting by 0.5 centres it. For example
		// (0.9,0.6) becomes (0.4,0.1), the horizontal part dominates and is positive, and the
		// result is 2. Ties go to the horizontal axis.
		x -= 0.5F;
		y -= 0.5F;
		if (Math.abs(x) >= Math.abs(y))
			return x < 0.0F ? 0 : 2;
		else
			return y < 0.0F ? 1 : 3;
	}

	/**
	 * ACTION_EXIT exits the VM and closes the activity; ACTION_CHANGE_SCREEN switches the screen;
	 * other values do nothing.
	 */
	private void handleAction(int action)
	{
		if (action == ACTION_EXIT)//退出
		{
		     // The controller exits before the activity finishes.
		     this.controller.exit();
		     this.activity.finish();
		 }else if (action == ACTION_CHANGE_SCREEN){//切換
		     this.activity.changeScreen();
		 }
	}

	private void applyNode(XmlNode node)
	{
		String nodeName = node.getName();
		if (nodeName.equals("ui")){
			// sx and sy are scale factors for the game area; resolveLayoutValue uses scaleX and
			// uiWidth to find its right edge.
			this.uiWidth = (int)this.resolveLayoutFloat(node.getAttribute("width"));
	      	this.uiHeight = (int)this.resolveLayoutFloat(node.getAttribute("height"));
	      	this.scaleX = this.resolveLayoutFloat(node.getAttribute("sx"));
	      	this.scaleY = this.resolveLayoutFloat(node.getAttribute("sy"));
	      	this.uiX = (int)this.resolveLayoutFloat(node.getAttribute("x"));
	      	this.uiY = (int)this.resolveLayoutFloat(node.getAttribute("y"));
	      	this.background = this.loadBitmap(node.getAttribute("img"));
		}
		else if (nodeName.equals("dpad")){
			// Width and height are plain integers multiplied by scale. Positions are resolved
			// expressions and are not scaled, apart from the offsets inside them.
			int width = CommonUtils.parseInt(node.getAttribute("width"));
	       	int height = CommonUtils.parseInt(node.getAttribute("height"));
	       	int x = (int) this.resolveLayoutFloat(node.getAttribute("x"));
	       	int y = (int) this.resolveLayoutFloat(node.getAttribute("y"));
	       	String imgUrl = node.getAttribute("img");
	       	String id = node.getAttribute("id");
	       	Control control = null;
	       	String type = node.getAttribute("type");
	       	// dpad_4 builds a DirectionPad and dpad_8 builds a CircleDial; any other type builds
	       	// nothing, and the node adds no control.
	       	if (type.startsWith("dpad_4"))
	       		control = new DirectionPad(width * this.scale,height * this.scale);
	       	else if (type.startsWith("dpad_8"))
	       		control = new CircleDial(width * this.scale,height * this.scale);
	       	if (!CommonUtils.isNullOrEmpty(id) && (control != null))
	       		this.controlsById.put(id, control);
	       	if (control != null){
	       		control.enable();
	       		control.setPosition(x, y);
	       		if (!CommonUtils.isNullOrEmpty(imgUrl))
	       			control.setImage(this.loadBitmap(imgUrl));
	       		this.controls.add(control);
			}
		}
		else if (nodeName.equals("key")){
			String id = node.getAttribute("id");
	       	int width = CommonUtils.parseInt(node.getAttribute("width"));
	       	int height = CommonUtils.parseInt(node.getAttribute("height"));
	       	int x = (int) this.resolveLayoutFloat(node.getAttribute("x"));
	       	int y = (int) this.resolveLayoutFloat(node.getAttribute("y"));
	       	LabelButton label = new LabelButton(width * this.scale, height * this.scale);
	       	label.setText(node.getAttribute("name"));
	       	label.setPosition(x,y);
	       	label.enable();
	       	// The value is looked up by name in intVars; an empty name gives 0.
	       	label.setValue(this.getIntVar(node.getAttribute("value")));
	       	this.controls.add(label);
	       	if (!CommonUtils.isNullOrEmpty(id))
	       		this.controlsById.put(id, label);
		}
		else if (nodeName.equals("menu")){//菜单图标
			 String id = node.getAttribute("id");
		      	int width = CommonUtils.parseInt(node.getAttribute("width"));
		      	int height = CommonUtils.parseInt(node.getAttribute("height"));
		      	int x = (int) this.resolveLayoutFloat(node.getAttribute("x"));
		      	int y = (int) this.resolveLayoutFloat(node.getAttribute("y"));
		      	String imgUrl = node.getAttribute("img");
		      	// Menu toggles get no value, so pressing one sends no key.
		      	ImageToggle btn = new ImageToggle(width * this.scale, height * this.scale);
		      	btn.setPosition(x, y);
		      	btn.enable();
		      	if (!CommonUtils.isNullOrEmpty(imgUrl))
		      		btn.setImage(this.loadBitmap(imgUrl));
		      	this.controls.add(btn);
		      	if (!CommonUtils.isNullOrEmpty(id))
		      		this.controlsById.put(id, btn);
		}
		else if (nodeName.equals("btn")){
			String id = node.getAttribute("id");
		    int width =  CommonUtils.parseInt(node.getAttribute("width"));
		    int height = CommonUtils.parseInt(node.getAttribute("height"));
		    int x = (int) this.resolveLayoutFloat(node.getAttribute("x"));
		    int y = (int) this.resolveLayoutFloat(node.getAttribute("y"));
		    String imgUrl = node.getAttribute("img");
		    ButtonControl control = new ButtonControl(width * this.scale,height * this.scale);
		    control.setText(node.getAttribute("name"));
		    control.setPosition(x,y);
		    control.enable();
		    // For ButtonControl the value is an action code for handleAction, such as ACTION_EXIT
		    // or ACTION_CHANGE_SCREEN, and not a key code.
		    control.setValue(getIntVar(node.getAttribute("value")));
		    if (!CommonUtils.isNullOrEmpty(imgUrl))
		    	control.setImage(this.loadBitmap(imgUrl));
		    this.controls.add(control);
		    if (!CommonUtils.isNullOrEmpty(id))
		    	this.controlsById.put(id, control);
		}

		// Children are applied after their parent, in document order. A relative position can
		// therefore refer only to ids defined earlier. An id that is not found yet throws, which
		// loadLayout catches, and the remaining nodes are skipped.
		XmlNode[] children = XmlNode.toArray(node.getChildren());
		if (children != null){
			int i = 0;
			for (; i < children.length; i++)
				applyNode(children[i]);
		}
	}

	/**
	 * A true argument enables controls and false disables them. ImageToggles are skipped so the
	 * menu toggle stays usable and can switch them back on.
	 */
	private void setControlsEnabled(boolean pressed){
		Iterator iterator = this.controls.iterator();
	    while (true)
	    {
	    	if (!iterator.hasNext()){
	    		refresh();
	    		return;
	    	}
			 Control control = (Control)iterator.next();
			 if (control instanceof ImageToggle)
				 continue;
			 if (pressed)
				 control.enable();
			 else
				 control.disable();
		}
	}

	/**
	 * The release sends the code stored at press time, with action 1. The result is true only if a
	 * key was sent. The code is not cleared here; the next press overwrites it.
	 */
	private boolean releaseControl(Control control){
		if (control.pressed) {
			int code = control.getCode();
			control.release();
			boolean sent = false;
			if (code != 0) {
				controller.sendKeyEvent(code, 1);
				sent = true;
			}
			refresh();
			return sent;
		}
		return false;
	}


	private boolean pressControl(Control control,float x,float y)
	{
		if (!control.pressed)
		{
			// Touch position as a fraction of the control. For example x 130 on a control with
			// left 100 and width 60 gives 0.5.
			float relX = (x - control.getLeft()) / control.getWidth();
			float relY = (y - control.getTop()) / control.getHeight();
			control.press();
			int value = 0;
			// A ButtonControl runs its action and leaves value at 0, so it sends no key. An
			// ImageToggle flips its state and enables or disables the other controls.
			if ((control instanceof ButtonControl))
				handleAction(control.getValue());
			else if ((control instanceof ImageToggle))
			{
				((ImageToggle)control).setChecked(!((ImageToggle)control).isChecked());
				setControlsEnabled(((ImageToggle)control).isChecked());
				refresh();
			}
			else if ((control instanceof DirectionPad)){
				value = getDpadValue(relX,relY);
				((DirectionPad)control).select(direction);
			}
			else{
				value = control.getValue();
			}
			// The code is stored so the matching release sends the same key.
			control.setCode(value);
			boolean handled = false;
			if (value != 0)
			{
				controller.sendKeyEvent(value, 0);
				handled = true;
			}
			refresh();
			return handled;
		}
		return false;
	}

	private float getTouchY(MotionEvent motionEvent,int pointerIndex,boolean isMultitouch)
	{
	    return TouchCompat.getY(motionEvent,pointerIndex);
	}

	private int getDpadValue(float relX,float relY){
		int index = directionOf(relX,relY);
		int value = dirKeyCodes[index];
		// direction is found by comparing the chosen value with each entry. If two entries hold
		// the same code, the first matching branch wins.
		if (value == dirKeyCodes[1])
			direction = 0;
		else if (value == dirKeyCodes[3])
			direction = 1;
		else if (value == dirKeyCodes[0])
			direction = 2;
		else if (value == dirKeyCodes[2])
			direction = 3;
		return value;
	}


	private boolean releaseDpad(Control control){

		// The result is always true, even when the code was 0, so the touch is never forwarded to
		// the controller.
		int value = control.getCode();
		control.release();
		if (value != 0){
			controller.sendKeyEvent(value, 1);
			control.setCode(0);
		}
		refresh();
		return true;
	}

	private boolean pressDpad(Control control,float x,float y){

		control.press();
		((CircleDial)control).setTouchPoint(x, y);
		int dialDirection = ((CircleDial)control).getDirection();
		int code = 0;
		if (dialDirection != -1)
			code = dpadValues[dialDirection];
		// Each call sends a release of the previous code and then a press of the new one, even
		// when they are equal. When the dial reports -1, the new code is 0.
		controller.sendKeyEvent(control.getCode(), 1);
		controller.sendKeyEvent(code, 0);
		control.setCode(code);
		refresh();
		return true;
	}

	private Control findControl(float x,float y){
		Iterator iterator = this.controls.iterator();
		// Returns the first enabled control in list order whose bounds hold the point, or null.
		while (iterator.hasNext())
		{
			Control control = (Control)iterator.next();
			if (control.contains(x, y))
				return control;
		}
		return null;
	}

	private int getIntVar(String varName){
		if (CommonUtils.isNullOrEmpty(varName))
			return 0;
		// A non-empty name must be present in intVars; a missing name fails when the null is
		// unboxed.
		return ((Integer)this.intVars.get(varName)).intValue();
    }


	public int resolveLayoutValue(String parentId,String value)
	{
		int i =0;

		// The four screen and game keys are matched against parentId. The topTo, bottomTo, leftTo
		// and rightTo cases are matched against the value expression and read the control
		// registered under parentId. For example uiX 100, scaleX 2 and uiWidth 240 make game_left
		// 580. The center case passes an empty value, so any other id there resolves to 0.
		if (parentId.startsWith("screen_height"))
			i = CommonUtils.getScreenHeight(activity);
		else if (parentId.startsWith("screen_width"))
			i = CommonUtils.getScreenWidth(activity);
		else if (parentId.startsWith("game_right"))
			i = this.uiX;
		else if (parentId.startsWith("game_left"))
			i = (int)(this.uiX + this.scaleX * this.uiWidth);
		else if (value.startsWith("topTo"))
			i = ((Control)this.controlsById.get(parentId)).getTop();
		else if (value.startsWith("bottomTo"))
			i = ((Control)this.controlsById.get(parentId))
          		.getTop() + ((Control)this.controlsById.get(parentId)).getHeight();
		else if (value.startsWith("leftTo"))
			i = ((Control)this.controlsById.get(parentId)).getLeft();
		else if (value.startsWith("rightTo"))
			i = ((Control)this.controlsById.get(parentId))
      			.getLeft() + ((Control)this.controlsById.get(parentId)).getWidth();
		return i;
	}

	Bitmap loadBitmap(String path)
	{
		Bitmap bitmap = null;
	    if (CommonUtils.isNullOrEmpty(path))
	    	return null;
	    try
		{
	      // Paths with the assets prefix are opened from the APK assets, using the name after the
	      // first nine characters. Any other path is read as entry mingvm_ui/<path> from the
	      // archive named appName+appVariant in /sdcard/mingvm/apps/<appName>/.
	      if (path.startsWith("assets:\\")){
	        InputStream stream = this.activity.getAssets().open(path.substring(9));
	        bitmap = BitmapFactory.decodeStream(stream);
	        stream.close();
		      }
	      else{
	    	  String prefix = "/sdcard/mingvm/apps/"+appName+"/";
	        byte[] byteArr = CommonUtils.readZipEntry(prefix+appName+appVariant, "mingvm_ui/" + path);
	        bitmap = BitmapFactory.decodeByteArray(byteArr, 0, byteArr.length);
	      }
	      // The bitmap is scaled like the controls; at scale 2 a 100x50 image becomes 200x100.
	      if (this.scale != 1)
	    	  return Bitmap.createScaledBitmap(bitmap,(int)(scale * bitmap.getWidth()),(int)(scale * bitmap.getHeight()), true);
	      else
	    	  return bitmap;
	    }
	    catch (Exception e)
	    {
	    	// On any exception the path and trace are printed, and whatever was decoded so far is
	    	// returned, which may be null.
	    	System.out.println(path);
	    	e.printStackTrace();
		}
		return bitmap;
	}

	abstract void initLayout();

	public void refresh() {
		// postInvalidate queues a redraw and may be called from threads other than the UI thread.
		postInvalidate();
	}

	public  void setController(GameController controller) {
		this.controller = controller;
	}

	public Bitmap getBackgroundBitmap() {
		return this.background;
	}
	public void loadLayout(String gamepadXmlUrl){
		try
	    {
	       // Exceptions are only logged, and any controls built before the failure stay in place.
	       XmlNode node = XmlNode.parse(gamepadXmlUrl);
	       if (node != null)
	    	   applyNode(node);
	    }
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	    }
	}

	public float resolveLayoutFloat(String str)
	  {
	    float result = 0.0F;
	    // Accepted forms are screen_height, screen_width, scale_center(a,b,c), scale(a,b),
	    // center(id,n), topTo(id,n), leftTo(id,n) and rightTo(id,n); anything else is parsed as a
	    // number. Arguments are split at commas without regard to nesting, so only the last
	    // argument can itself contain commas.
	    if (str.startsWith("screen_height"))//高度
	      result = CommonUtils.getScreenHeight(activity);
	    else if (str.startsWith("screen_width"))//宽度
	      result = CommonUtils.getScreenWidth(activity);
	    else if (str.startsWith("scale_center")){
	      str = str.substring(str.indexOf('(') + 1, str.lastIndexOf(')'));
	      int i = str.indexOf(',');
	      String scrWidth = str.substring(0, i);
	      int j = str.indexOf(',', i + 1);
	      String imageWidth = str.substring(i + 1, j);
	      String imageHeight = str.substring(j + 1, str.length());
	      float f1 = resolveLayoutFloat(scrWidth);
	      float f2 = resolveLayoutFloat(imageWidth);
	      // The result is (a - b*c)/2. With a screen width of 1080,
	      // scale_center(screen_width,320,2) gives (1080-640)/2 = 220.
	      result = (f1 - f2 * resolveLayoutFloat(imageHeight)) / 2.0F;
	    }
	    else if (str.startsWith("scale")){
	      str = str.substring(str.indexOf('(') + 1, str.lastIndexOf(')'));
	      int i = str.indexOf(',');
	      String paddleWidth = str.substring(0, i);
	      String imageHeight = str.substring(i + 1, str.length());
	      // The result is a/b; scale(screen_width,480) on a 960-wide screen gives 2.0.
	      result = resolveLayoutFloat(paddleWidth) / resolveLayoutFloat(imageHeight);
	    }
	    else if (str.startsWith("center")){
	      str = str.substring(str.indexOf('(') + 1, str.lastIndexOf(')'));
	      int i = str.indexOf(',');
	      String id = str.substring(0, i);
	      String sizeText = str.substring(i + 1, str.length());
	      int size = CommonUtils.parseInt(sizeText);
	      // The division is integer division, done before conversion to float.
	      // center(screen_width,200) on a 1081-wide screen gives 881/2 = 440.
	      result = (resolveLayoutValue(id, "") - size) / 2;
	    }
	    else if (str.startsWith("topTo")){
	      String args = str.substring(str.indexOf('(') + 1, str.lastIndexOf(')'));
	      int i = args.indexOf(',');
	      String id = args.substring(0, i);
	      String offsetText = args.substring(i + 1, args.length());
	      float offset = CommonUtils.parseFloat(offsetText);
	      // The offset is multiplied by scale. topTo(pad,10) at scale 2 gives the pad's top minus
	      // 20. leftTo also subtracts and rightTo adds.
	      result = resolveLayoutValue(id, str) - offset * this.scale;
	    }
	    else if (str.startsWith("leftTo")){
	      String args = str.substring(str.indexOf('(') + 1, str.lastIndexOf(')'));
	      int i = args.indexOf(',');
	      String id = args.substring(0, i);
	      String offsetText = args.substring(i + 1, args.length());
	      float offset = CommonUtils.parseFloat(offsetText);
	      result = resolveLayoutValue(id, str) - offset * this.scale;
	    }
	    else if (str.startsWith("rightTo")){
	      String args = str.substring(str.indexOf('(') + 1, str.lastIndexOf(')'));
	      int i = args.indexOf(',');
	      String id = args.substring(0, i);
	      String offsetText = args.substring(i + 1, args.length());
	      float offset = CommonUtils.parseFloat(offsetText);
	      result = resolveLayoutValue(id, str) + offset * this.scale;
	    }else{
	      result = CommonUtils.parseFloat(str);
	    }
	    return result;
	  }

	public final int getState(){
		return this.state;
	}

	public void draw(Canvas canvas) {
		canvas.save();
		Iterator iterator = controls.iterator();
		while (true)
		{
			Control control;
			if (!iterator.hasNext()){
				canvas.restore();
				return;
			}
			control = (Control)iterator.next();
			// Controls are painted in list order, so later entries cover earlier ones, while hit
			// tests prefer earlier ones.
			if (control != null)
				control.draw(canvas, this.paint);
		}
	}

	public void reset()	{
			this.state = STATE_NORMAL;
	}


	public final void onResume(){

	}

	public int getUiX(){
		return this.uiX;
     }

	public int getUiY(){
		return this.uiY;
	}
	public int getUiWidth(){
		return this.uiWidth;
	}
	public int getUiHeight(){
		return this.uiHeight;
	}

	public float getLayoutScaleY(){
		return this.scaleY;
	}
	public float getLayoutScaleX(){
		return this.scaleX;
	}
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// Up, outside and pointer-up all count as a lift. On any lift, every pointer in the event
		// is treated as lifting, so each control under a pointer is released.
		int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;//动作类型
		float x = motionEvent.getX();//当前X坐标
		float y = motionEvent.getY();//当前Y坐标
		boolean lifted = false;
		switch (action)
		{
			case MotionEvent.ACTION_UP://抬起
			case MotionEvent.ACTION_OUTSIDE://触摸发生在外部
			case MotionEvent.ACTION_POINTER_UP://多点触摸中某点抬起
		  		lifted = true;//元素抬起
		  		break;
		 }

		boolean handled = false;
		boolean touchedControl = false;
		int touchCount = TouchCompat.getPointerCount(motionEvent);//几点触摸
		Control control = null;
		// Every pointer is hit-tested on every event. A repeated press of a control that is
		// already pressed does nothing, so a move does not resend its key.
		for (int j = 0; j < touchCount; j++){
			float touchX = getTouchX(motionEvent, j, false);
			float touchY = getTouchY(motionEvent, j, false);
			control = findControl(touchX, touchY);
			if (control != null){
				touchedControl = true;
				// If more than one pointer remains on a lift, the dial is released only when this
				// pointer is not at the event's getX/getY position, which is pointer index 0.
				if ((control instanceof CircleDial)){//圆形的按钮处理
		      		activeStick = control;
		      		if (!lifted)
		      			handled = pressDpad(control, touchX, touchY);
		      		else if ((lifted) && (touchCount == 1))
		      			handled = releaseDpad(control);
		      		else if ((touchX != x) || (touchY != y))
		      			handled = releaseDpad(control);
		    	}else{//其他
		    		if (!lifted)
		    			handled = pressControl(control, touchX, touchY);
		    		else if (lifted)
		    			handled = releaseControl(control);
		    	}
		    }
		 }

		// This releases a dial whose pointer slid off every control, or whose event ended with a
		// single lifting pointer.
		if (((!touchedControl) || ((lifted) && (touchCount == 1))) && (activeStick != null)){
		    releaseDpad(activeStick);
		    activeStick = null;
		}
		// control holds only the last pointer's hit, so a redraw is forced when that pointer hit
		// nothing.
		if (control == null)
			refresh();
		// handled is overwritten for each pointer that hits a control, so it reflects the last
		// such pointer. An unhandled event goes to the controller.
		if (!handled){
			handled = controller.dispatchTouch(motionEvent);
		}
		return handled;
	}
}
