/*
 * Handles boot, package install and removal, screen unlock, notification click, full-screen,
 * floating-view and network-change broadcasts for the push service. onReceive dispatches on the
 * intent action, and does so only when a_2.a accepts the application context and the action is
 * non-null. Messages of type cn.jpush.android.a.c travel between branches as the serializable
 * "body" extra. Depending on their fields, they are shown in dialog, full-screen or floating
 * views, or opened as activities. State shared across receiver instances lives in static fields:
 * a_3 here, the floating view and its counters in cn.jpush.android.c.f, and the connectivity flag
 * a.b.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.a_2;
import cn.jpush.android.ui.PushActivity;
import cn.jpush.android.ui.ab;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class PushReceiver extends BroadcastReceiver {
    /**
     * Static, so it is shared by every receiver instance; when non-null it is passed to
     * cn.jpush.android.api.b.b each time the network reports CONNECTED.
     */
    public static cn.jpush.android.a.c a_3 = null;
    Handler b_3 = new l(this);

    /**
     * Builds a dialog from the message with its third argument true, attaches a k listener, shows
     * it, and then reports the message's b_3 with code 1018; SHOW_FLOAT_VIEW_ACTION uses this for
     * any A other than 2, 4 or 5.
     */
    final void a(Context context, cn.jpush.android.a.c message) {
        cn.jpush.android.ui.i dialog = new cn.jpush.android.ui.i(context, message, true);
        dialog.a(new k(this, context, message));
        dialog.a();
        ServiceInterface.a(message.b_3, 1018, context);
    }

    // Opens a message: as a list view, a full-screen broadcast, the default activity or an MMS composer.
    static void access$2300(PushReceiver receiver, Context context, cn.jpush.android.a.c message) {
        Intent intent;
        // An A of 2 sends the whole message to PushActivity as a list view; every other value
        // chooses a target in the else branch.
        if(message.A == 2) {
            intent = new Intent();
            intent.putExtra("body", message);
            intent.putExtra("isListView", true);
            intent.setClass(context, PushActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            int launchType;
            // A non-empty O list is rebroadcast under the SYSTEM_FULLSCREEN action and category,
            // which the matching branch of onReceive handles; otherwise cn.jpush.android.c.a.a
            // builds an activity intent.
            if(message.O != null && message.O.size() > 0) {
                intent = new Intent();
                intent.putExtra("body", message);
                intent.setAction("cn.jpush.android.intent.SYSTEM_FULLSCREEN_ACTION");
                intent.addCategory("cn.jpush.android.intent.SYSTEM_FULLSCREEN_CATEGORY");
                launchType = 0;
            } else {
                intent = cn.jpush.android.c.a.a(context, message, false);
                launchType = 1;
            }
            // An o message with a non-empty P replaces either choice with a SENDTO intent to
            // "mmsto:" plus U and sets launchType to 2.
            if(message instanceof cn.jpush.android.a.o) {
                cn.jpush.android.a.o mmsMessage = (cn.jpush.android.a.o) message;
                if(mmsMessage.P.length() > 0) {
                    intent = new Intent("android.intent.action.SENDTO", Uri.parse("mmsto:" + mmsMessage.U));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launchType = 2;
                }
            }
            // Case 0 broadcasts and case 1 starts the activity; launchType 2 breaks out and
            // reaches the same final startActivity as the list-view path.
            switch(launchType) {
                case 0:
                    context.sendBroadcast(intent);
                    return;
                case 1:
                    context.startActivity(intent);
                    return;
                default:
                    break;
            }
        }
        context.startActivity(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String receiveLog = "onReceive - " + action;
        // Branches match the action exactly, by prefix or case-insensitively, and a non-matching
        // action does nothing.
        if(a_2.a(context.getApplicationContext()) && action != null) {
            if(action.equals("android.intent.action.BOOT_COMPLETED")) {
                cn.jpush.android.c.p.a(context);
                cn.jpush.android.c.r.c(context);
                // PushService is started with an "rtc" extra only when PushService.a() is true;
                // USER_PRESENT below does the same, gated by PushService.f instead.
                if(PushService.a()) {
                    Intent serviceIntent = new Intent(context, PushService.class);
                    Bundle extras = new Bundle();
                    extras.putString("rtc", "rtc");
                    serviceIntent.putExtras(extras);
                    context.startService(serviceIntent);
                }
            } else if(action.equals("android.intent.action.PACKAGE_ADDED")) {
                // The data string has the form "package:com.example.app", so stripping the prefix
                // leaves the bare package name used for the lookup and both reports.
                String packageName = intent.getDataString().replace("package:", "");
                // A non-empty record is split on commas into a message id and an optional flag.
                // For example, "123,not_autorun" reports 123 with code 1002 and skips the check
                // below, while "123" alone yields an empty flag, which still goes to the check.
                String record = cn.jpush.android.a.k.a(context, packageName);
                ServiceInterface.a(context, x.a(packageName));
                if(!TextUtils.isEmpty(record)) {
                    String[] parts = record.split(",");
                    String messageId = parts[0];
                    ServiceInterface.a(messageId, 1002, context);
                    String autorunFlag;
                    if(parts.length >= 2) {
                        autorunFlag = parts[1];
                    } else {
                        autorunFlag = "";
                    }

                    // Code 1100 is reported only when the flag is not "not_autorun" and
                    // cn.jpush.android.c.a.a returns false for the package and flag.
                    if(!autorunFlag.equals("not_autorun") && !cn.jpush.android.c.a.a(context, packageName, autorunFlag)) {
                        ServiceInterface.a(messageId, 1100, context);
                    }

                    // Runs for every non-empty record, whatever the flag and the check result.
                    cn.jpush.android.api.b.a(context, messageId);
                }
            } else if(action.equals("android.intent.action.PACKAGE_REMOVED")) {
                String packageName = intent.getDataString().replace("package:", "");
                ServiceInterface.a(context, x.b(packageName));
            } else if(action.equals("android.intent.action.USER_PRESENT")) {
                if(PushService.f) {
                    Intent serviceIntent = new Intent(context, PushService.class);
                    Bundle extras = new Bundle();
                    extras.putString("rtc", "rtc");
                    serviceIntent.putExtras(extras);
                    context.startService(serviceIntent);
                }
            } else if(action.equals("cn.jpush.android.intent.NOTIFICATION_INSTALL_CLICKED")) {
                // Only a message whose a() returns true is cast to cn.jpush.android.a.d and
                // reported with code 1015; its ac path is then opened with an ACTION_VIEW intent
                // of the APK MIME type.
                cn.jpush.android.a.c message = (cn.jpush.android.a.c)intent.getSerializableExtra("body");
                if(message != null && message.a()) {
                    ServiceInterface.a(message.b_3, 1015, context);
                    cn.jpush.android.a.d apkMessage = (cn.jpush.android.a.d)message;
                    Intent installIntent = new Intent();
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.setAction("android.intent.action.VIEW");
                    installIntent.setDataAndType(Uri.fromFile(new File(apkMessage.ac)), "application/vnd.android.package-archive");
                    context.startActivity(installIntent);
                }
            } else if(action.startsWith("cn.jpush.android.intent.NOTIFICATION_OPENED_PROXY")) {
                String pushId = intent.getStringExtra("cn.jpush.android.PUSH_ID");
                // The id is reported with code 1000 only when cn.jpush.android.c.q.a returns false
                // for it; the open continues either way.
                if(!cn.jpush.android.c.q.a(pushId)) {
                    ServiceInterface.a(pushId, 1000, context);
                }

                // When c.a.a returns true for NOTIFICATION_OPENED, all extras are rebroadcast
                // under that action with the target package as category. The broadcast requires
                // that package's ".permission.JPUSH_MESSAGE", so only receivers holding it get it;
                // otherwise c.a.e opens the default activity.
                if(cn.jpush.android.c.a.a(context, "cn.jpush.android.intent.NOTIFICATION_OPENED", true)) {
                    Intent openedIntent = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
                    openedIntent.putExtras(intent.getExtras());
                    String appPackage = intent.getStringExtra("app");
                    // The "app" extra names the target package, and this app's own package is used
                    // instead whenever q.a returns true for it.
                    if(cn.jpush.android.c.q.a(appPackage)) {
                        appPackage = context.getPackageName();
                    }

                    openedIntent.addCategory(appPackage);
                    String sendLog = "Send broadcast to app: " + appPackage;
                    context.sendBroadcast(openedIntent, appPackage + ".permission.JPUSH_MESSAGE");
                } else {
                    cn.jpush.android.c.k.b("PushReceiver", "No ACTION_NOTIFICATION_OPENED defined in manifest, open the default main activity");
                    cn.jpush.android.c.a.e(context);
                }
            } else if(action.equalsIgnoreCase("cn.jpush.android.intent.SYSTEM_FULLSCREEN_ACTION")) {
                Set<String> categories = intent.getCategories();
                // A missing category set, a null body or an empty O list ends the call without
                // showing anything; only the first SYSTEM_FULLSCREEN_CATEGORY found is handled.
                if(categories == null || categories.size() == 0) {
                    return;
                }

                Iterator<String> iterator = categories.iterator();

                while(iterator.hasNext()) {
                    String category = iterator.next();
                    String categoryLog = "Categories:" + category;
                    if(category.equals("cn.jpush.android.intent.SYSTEM_FULLSCREEN_CATEGORY")) {
                        cn.jpush.android.a.c message = (cn.jpush.android.a.c)intent.getSerializableExtra("body");
                        if(message != null) {
                            // A w of 2 is rewritten to 1, with m set to 3, and passed to
                            // cn.jpush.android.api.b.a before the view is built.
                            if(message.w == 2) {
                                message.w = 1;
                                message.m = 3;
                                cn.jpush.android.api.b.a(context, message);
                            }

                            ArrayList list = message.O;
                            if(list == null || list.size() == 0) {
                                return;
                            }

                            boolean flag;
                            // The flag given to ab is true only for l_2 values 1 and 2.
                            if(message.l_2 == 1 || message.l_2 == 2) {
                                flag = true;
                            } else {
                                flag = false;
                            }

                            // Failures while building or showing the view are printed and
                            // swallowed, so onReceive still returns normally.
                            try {
                                ab fullScreenView = new ab(context, list, message.t, flag);
                                g listener = new g(this, context, message);
                                fullScreenView.a(listener);
                                fullScreenView.a();
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        return;
                    }
                }
            } else if(action.equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE")) {
                NetworkInfo networkInfo = (NetworkInfo)intent.getParcelableExtra("networkInfo");
                if(networkInfo != null) {
                    String stateLog = "Connection state changed to - " + networkInfo.toString();
                    boolean noConnectivity = intent.getBooleanExtra("noConnectivity", false);
                    // The noConnectivity extra is checked before the state, so it sets a.b false
                    // and calls ServiceInterface.b even when networkInfo reports another state.
                    if(noConnectivity) {
                        a.b = false;
                        ServiceInterface.b(context);
                    } else if(NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                        ServiceInterface.h(context);
                        a.b = true;
                        if(DownloadService.a()) {
                            DownloadService.a(context);
                        }

                        if(PushService.g) {
                            ServiceInterface.e(context);
                        }

                        if(a_3 != null) {
                            cn.jpush.android.api.b.b(context, a_3);
                        }
                    } else if(NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
                        a.b = false;
                        ServiceInterface.b(context);
                    } else {
                        // States other than CONNECTED and DISCONNECTED, when noConnectivity is
                        // false, change nothing.
                        String otherStateLog = "other network state - " + networkInfo.getState() + ". Do nothing.";
                    }
                }
            } else if(action.equalsIgnoreCase("cn.jpush.android.intent.SHOW_FLOAT_VIEW_ACTION")) {
                cn.jpush.android.a.c message = (cn.jpush.android.a.c)intent.getSerializableExtra("body");
                if(message != null) {
                    // An A of 2 only constructs an h with the context and message, and keeps no
                    // reference to it.
                    if(message.A == 2) {
                        new h(this, context, message, message, context);
                    } else if(message.A == 4) {
                        // For A of 4, the shared view in f.a is created through f.a(context) when
                        // null, then e() and c() are called on it before it is replaced by a new
                        // dialog built with false.
                        if(cn.jpush.android.c.f.a == null) {
                            cn.jpush.android.c.f.a(context);
                        }

                        cn.jpush.android.c.f.a.e();
                        if(cn.jpush.android.c.f.a != null) {
                            cn.jpush.android.c.f.a.c();
                        }

                        // The message is rewritten to A=0, B=200 and C=180, while the static f.c
                        // and f.d drop by 50 and 45 on every such message, so two of them lower
                        // those fields by 100 and 90.
                        message.A = 0;
                        message.B = 200;
                        message.C = 180;
                        cn.jpush.android.c.f.c -= 50;
                        cn.jpush.android.c.f.d -= 45;
                        cn.jpush.android.c.f.a = new cn.jpush.android.ui.i(context, message, false);
                        j listener = new j(this, context, message);
                        cn.jpush.android.c.f.a.a(listener);
                        cn.jpush.android.c.f.a.a();
                    } else if(message.A == 5) {
                        // For A of 5, b() and e() are called on the shared view and an i listener
                        // is attached; any exception is printed and the call returns.
                        if(cn.jpush.android.c.f.a == null) {
                            cn.jpush.android.c.f.a(context);
                        }

                        try {
                            cn.jpush.android.c.f.a.b();
                            cn.jpush.android.c.f.a.e();
                            i listener = new i(this);
                            cn.jpush.android.c.f.a.a(listener);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        this.a(context, message);
                        return;
                    }
                }
            }
        }

    }
}
