/*
 * Lets one object handle a click and the request it starts.
 */
package cn.uc.gamesdk.api;

import android.view.View;

public interface ClickCallback extends View.OnClickListener, TaskCallback
{

}
