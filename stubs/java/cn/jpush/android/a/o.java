// Stand-in for cn.jpush.android.a.o, the push SDK's message to answer by MMS (its internals can't
// be had): the text (P) and the number (U).
package cn.jpush.android.a;

public class o extends c {
	public String P = "";
	public String U = "";
}
