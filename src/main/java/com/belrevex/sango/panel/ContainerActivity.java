/*
 * Keeps one static stack of Activity references that all subclasses share, created lazily by the
 * first pushToStack. popTopStack moves an activity to the top of the stack, or appends it, and
 * relaunches it with FLAG_ACTIVITY_CLEAR_TOP, recording its old position in indx. reSetStack later
 * reads indx to rebuild the order. exitStack finishes every stacked activity and sets the stack to
 * null, so the other methods then do nothing until a new push creates it again.
 */
package com.belrevex.sango.panel;

import android.app.Activity;
import android.content.Intent;

import java.util.Stack;

/**
 * 栈(Stack)的使用方法和ArrayList基本相同，用法大多和Vector一样，因为Stack extends Vector
 * push:将元素存入栈顶
 * pop:移除栈顶元素，并作为此函数的值返回该元素
 * peek:查看栈顶元素但不移除
 * empty:测试堆栈是否为空
 */
public abstract class ContainerActivity extends Activity {
	/**
	 * 先进后出
	 */
	protected static Stack<Activity> stack;
	/**
	 * The position an activity held before popTopStack moved it; -1 until the first move, and only
	 * popTopStack assigns it in this class.
	 */
	protected static int indx = -1;
	
	/**
	 * 针对按钮回退栈管理
	 * @param activity Activity
	 */
	protected void  pushToStack(Activity activity){
		// Only this method creates the stack; every other method treats null as "nothing to do".
		if (stack == null){
			stack = new Stack<Activity>();
		}
		stack.push(activity); 
	}
	
	/**
	 * 弹出栈的头结点
	 */
	protected Activity popFromStack(){
		Activity activity = null;
		// A null or empty stack yields null rather than the EmptyStackException Stack.pop would
		// throw.
		if (stack != null && stack.size() > 0){
			activity = stack.pop();
		}		
		return activity;
	}
	
	
	/**
	 * 填充栈的内容,并移到指定位置
	 * @param activity Activity
	 */
	protected boolean popTopStack(Activity activity) {
		boolean flag = false;
		
		// flag is true whenever the stack exists, whether the activity was moved or newly pushed;
		// it is false only before any push or after exitStack.
		if (stack != null) {
			flag = true;
			if (stack.size() != 0 && stack.contains(activity)) {
				// Remove then push moves the activity to the top, e.g. [A,B,C] with B gives indx 1
				// and [A,C,B].
				for (int i = 0; i < stack.size(); i++) {
				if(stack.get(i) == activity) {
					indx = i; //记录下被移除到的位置
					stack.remove(activity);
					stack.push(activity);
					Intent intent = new Intent(this, activity.getClass());
					// CLEAR_TOP reuses an existing instance of that activity in the task and
					// finishes those above it, instead of stacking another copy.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					break;
				}
			}
				return flag;
			} else {
				//栈不在
				stack.push(activity);
				Intent intent = new Intent(this, activity.getClass());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}
		
		return flag;
	}
	
	/**
	 * 重设栈
	 * @param activity Activity
	 */
	protected boolean reSetStack(Activity activity) {
		boolean flag = false;
		
		if (stack != null){
			// An absent activity is appended; Vector.add returns true, so flag becomes true.
			if (stack.size() == 0 || !stack.contains(activity)) {
				flag = stack.add(activity);
			} else {
				// With indx still -1 nothing is rebuilt and false is returned.
				if (indx != -1) {
					//创建新的栈
					if (indx >= stack.size()) {
						Stack<Activity> s = new Stack<Activity>();
						//点击的Activity先进栈,并记为栈头
						s.push(activity);
						for (int i = 0; i < stack.size(); i++) {
							if (stack.get(i) != activity) {
								s.push(stack.get(i));
							}
						}
						flag = true;
						stack = s;
						return flag;
					} else if (indx < stack.size()) {
						Stack<Activity> s = new Stack<Activity>();
						int i = 0;
						for (; i < stack.size(); i++) {
							if (indx > i) {
								//记录下被点击到当前位置indx前面的所有Activity
								s.push(stack.get(i));
							}
						}
						//把点击的Activity放在即将填充的栈头
						s.push(activity);
						for (i = 0; i < stack.size(); i++) {
							if (indx <= i && stack.get(i) != activity) {
								//把被点击退栈的那个Activity之后的Activity依次放到栈
								s.push(stack.get(i));
							}
						}
						flag = true;
						stack = s;
						return flag;
					}
				}
			}
		}
		
		return flag;
	}
	
	/**
	 * 查看栈顶元素
	 */
	protected Activity peekFromStack(){
		Activity activity = null;
		if (stack != null && stack.size() > 0){
			activity = stack.peek();
		}		
		return activity;
	}
	
	/**
	 * 清除
	 */
	protected void clearStack(){
		if (stack!=null && stack.size()!= 0){
			stack.clear();
		}
	}
		
	/**
	 * 退出绑定
	 */
	protected boolean exitStack(){
		boolean res = false;
		if (stack != null)
		{
			// An existing but empty stack returns true and is kept, not set to null.
			if (stack.isEmpty())
				res = true;
			else
			{
				// Pops and finishes activities until the stack is empty or its top is null; clear
				// then drops anything left below a null entry.
				while(stack.size() > 0 && stack.peek() != null)
				{	
					Activity a = stack.pop();
					if(a != null)
						a.finish();
				}
				stack.clear();
				stack = null;
				res = true;		
			}
		}
			
		return res;

	}

}
